/* Stand-in for Fabric crash reporting (not served here): it does nothing. */
package io.fabric.sdk.android;

public abstract class Kit {
}
