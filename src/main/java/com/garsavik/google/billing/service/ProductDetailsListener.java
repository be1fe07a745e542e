package com.garsavik.google.billing.service;

/**
 * Listener handed to BillingService.queryProductDetails, whose implementation calls nothing on it.
 */
public interface ProductDetailsListener {
}
