/*
 * Holds an immutable snapshot of user profile and display settings, copied from a builder once at
 * construction.
 */
package app.internal;

public final class SettingsData {
    public final String accessToken;
    public final Boolean active;
    public final String avatarUrl;
    public final Integer chromeHeight;
    public final Integer chromeWidth;
    public final Boolean completed;
    public final String email;
    public final Boolean key;
    public final String name;
    public final Payload type;
    public final String userId;

    /**
     * References are copied as they are, so a field left null on the builder stays null here, and
     * later reassignments of builder fields do not change this object.
     */
    public SettingsData(SettingsBuilder builder) {
        this.userId = builder.userId;
        this.name = builder.name;
        this.email = builder.email;
        this.avatarUrl = builder.avatarUrl;
        this.type = builder.type;
        this.accessToken = builder.accessToken;
        this.key = builder.key;
        this.active = builder.active;
        this.completed = builder.completed;
        this.chromeWidth = builder.chromeWidth;
        this.chromeHeight = builder.chromeHeight;
    }
}
