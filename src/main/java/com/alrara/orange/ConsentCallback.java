/*
 * Marker type with no methods; AdsManager only stores instances and checks them for null.
 */
package com.alrara.orange;

public interface ConsentCallback {
}
