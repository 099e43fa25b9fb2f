// Stand-in for ML Kit's barcode: its value (a), corner points (b) and format bit (a()).
package app.internal;

import android.graphics.Point;

import java.util.List;

public final class Barcode {
    public final Value a;
    public final Point[] b;
    private final int format;

    public Barcode(Value a, Point[] b, int format) {
        this.a = a;
        this.b = b;
        this.format = format;
    }

    public int a() {
        return format;
    }

    /** The decoded value: raw (f), bytes (j), display (b), type (g) and the typed fields of that type. */
    public static final class Value {
        private final String raw;
        private final byte[] bytes;
        private final String display;
        private final int type;
        private final Object typed;

        public Value(String raw, byte[] bytes, String display, int type, Object typed) {
            this.raw = raw;
            this.bytes = bytes;
            this.display = display;
            this.type = type;
            this.typed = typed;
        }

        public String f() { return raw; }
        public byte[] j() { return bytes; }
        public String b() { return display; }
        public int g() { return type; }
        public UrlBookmark getUrl() { return typed instanceof UrlBookmark ? (UrlBookmark) typed : null; }
        public Email getEmail() { return type == 2 ? (Email) typed : null; }
        public Phone c() { return type == 4 ? (Phone) typed : null; }
        public Sms h() { return typed instanceof Sms ? (Sms) typed : null; }
        public GeoPoint l() { return typed instanceof GeoPoint ? (GeoPoint) typed : null; }
        public WiFi getWifi() { return typed instanceof WiFi ? (WiFi) typed : null; }
        public ContactInfo i() { return typed instanceof ContactInfo ? (ContactInfo) typed : null; }
        public CalendarEvent a() { return typed instanceof CalendarEvent ? (CalendarEvent) typed : null; }
        public DriverLicense d() { return typed instanceof DriverLicense ? (DriverLicense) typed : null; }
    }

    public record UrlBookmark(String a, String b) { }
    public record Email(int a, String b, String c, String d) { }
    public record Phone(String a, int b) { }
    public record Sms(String a, String b) { }
    public record GeoPoint(double a, double b) { }
    public record WiFi(String a, String b, int c) { }
    public record PersonName(String a, String b, String c, String d, String e, String f, String g) { }
    public record Address(int a, List<String> b) { }
    public record ContactInfo(PersonName a, String b, String c, List<Phone> d, List<Email> e, List<String> f, List<Address> g) { }
    public record DateTime(String a) { }
    public record CalendarEvent(String a, String b, String c, String d, String e, DateTime f, DateTime g) { }
    public record DriverLicense(String a, String b, String c, String d, String e, String f, String g, String h, String i, String j, String k, String l, String m, String n) { }
}
