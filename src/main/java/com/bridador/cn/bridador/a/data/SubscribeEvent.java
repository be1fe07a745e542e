/*
 * Event type with no fields, so it carries no data beyond its type.
 */
package com.bridador.cn.bridador.a.data;

public class SubscribeEvent {
}
