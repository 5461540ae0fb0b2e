/*
 * Stand-in for Fabric's Kit, which the registries don't serve: the type that Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
