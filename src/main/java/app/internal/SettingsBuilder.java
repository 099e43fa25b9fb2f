/*
 * Wrapper over a SettingsMessage with public fields for user, token, flag and size values. Boxed
 * types let each field start as null until it is assigned.
 */
package app.internal;

public final class SettingsBuilder extends Wrapper {
    public String userId;
    public String name;
    public String email;
    public String avatarUrl;
    public Payload type;
    public String accessToken;
    public Boolean key;
    public Boolean active;
    public Boolean completed;
    public Integer chromeWidth;
    public Integer chromeHeight;

    public SettingsBuilder(SettingsMessage defaultInstance) {
        super(defaultInstance);
    }
}
