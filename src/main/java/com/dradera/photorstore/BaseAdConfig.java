/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.dradera.photorstore;

public abstract class BaseAdConfig {
}
