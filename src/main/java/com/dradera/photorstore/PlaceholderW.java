package com.dradera.photorstore;

/**
 * Empty abstract class with no members or behavior in this code.
 */
public abstract class PlaceholderW
{
}
