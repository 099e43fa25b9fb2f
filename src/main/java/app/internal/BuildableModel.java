/*
 * Empty model class with an equally empty nested Builder type.
 */
package app.internal;

public class BuildableModel {
    public static class Builder {
    }
}
