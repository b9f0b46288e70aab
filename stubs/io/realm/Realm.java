/*
 * Stand-in for the Realm database library: the app only declares a field of this type and never
 * uses it, so the class is empty.
 */
package io.realm;

public class Realm {
}
