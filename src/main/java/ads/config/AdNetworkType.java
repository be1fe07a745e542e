/*
 * Network kinds an AdNetwork can carry; NetworkUnknown covers any unrecognised "p" value.
 */
package ads.config;

public enum AdNetworkType {
  NetworkUnknown,
  NetworkGoogle,
  NetworkChuanyin
}
