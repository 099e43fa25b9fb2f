/*
 * Robolectric unit tests that build the app.internal helpers directly and check their behaviour,
 * including parcels, message builders, field-map registration, lifecycle delivery, sign-in
 * branches, the ads factory and callback adapters. Many assertions join several fields into one
 * string, so a single assertEquals checks them all and the failure text shows every value at once.
 * Tests that change static state restore it before they return.
 */
package app.internal;

import static app.internal.LifecycleSource.Event.ON_CREATE;
import static app.internal.LifecycleSource.Event.ON_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.dorletec.template.ModuleChecker;
import com.dorletec.template.WebViewActivity;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.auth.api.signin.RevocationBoundService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternalsTest {

    private static Parcel written(ParcelBase item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to position 0 so that the creator reads from the start and not from after the
        // written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsRoundTrip() {
        DataItem item = DataItem.CREATOR.createFromParcel(written(new DataItem(7, 1L << 40, "seven")));
        // 1L << 40 is 1099511627776, which is beyond the int range, so the long field must come
        // back as a full long.
        assertEquals("7 1099511627776 seven", item.intItem + " " + item.longItem + " " + item.stringItem);
        RewardVerificationParcel reward = RewardVerificationParcel.CREATOR.createFromParcel(
                written(new RewardVerificationParcel(new ServerSideVerificationOptions("user", null))));
        assertEquals("user null", reward.userId + " " + reward.customData);
        StringIntParcel counted = new StringIntParcel();
        counted.label = "label";
        counted.count = 3;
        StringIntParcel read = StringIntParcel.CREATOR.createFromParcel(written(counted));
        // value was never set, so it is still null after the round trip, while count keeps 3.
        assertEquals("label null 3", read.label + " " + read.value + " " + read.count);
    }

    @Test
    public void parcelReaderSkipsUnknownFieldsAndRejectsBadData() {
        StringIntParcel counted = new StringIntParcel();
        counted.label = "label";
        counted.value = "value";
        // Read as a reward parcel, the label in field 2 becomes customData, field 1 is absent so
        // userId is null, and the other fields are skipped.
        assertEquals("null label", RewardVerificationParcel.CREATOR.createFromParcel(written(counted)).userId + " " + RewardVerificationParcel.CREATOR.createFromParcel(written(counted)).customData);
        assertThrows(BadParcelableException.class, () -> DataItem.CREATOR.createFromParcel(written(counted)));
        Parcel noObject = written(counted);
        // Reading one int first moves the position past the start, so readHeader begins at the
        // wrong place and throws.
        noObject.readInt();
        assertThrows(BadParcelableException.class, () -> ParcelReader.readHeader(noObject));
    }

    @Test
    public void messagesDispatchAndBuild() {
        ClientConfigBuilder builder = ClientConfigMessage.newBuilder();
        ProtoBase config = builder.defaultInstance;
        assertTrue(builder.instance instanceof ClientConfigMessage && builder.instance != config);
        // Codes exercised: 1 gives the byte 1, 3 a RawMessageInfo pointing back at the default, 6
        // the default itself, and 7 the same object on every call; 2 with a null argument throws.
        assertEquals((byte) 1, config.dynamicMethod(1, null));
        assertSame(config, ((RawMessageInfo) config.dynamicMethod(3, null)).defaultInstance);
        assertSame(config, config.dynamicMethod(6, null));
        assertSame(config.dynamicMethod(7, null), config.dynamicMethod(7, null));
        assertThrows(NullPointerException.class, () -> config.dynamicMethod(2, null));
        // Pairs of a message and the builder class expected for it; each registered default must
        // make that builder wrapping a new message of its own class, and ProtoMessage gets the
        // plain Wrapper.
        Object[] messages = {new PolicyMessage(), PolicyBuilder.class, new SettingsMessage(), SettingsBuilder.class, new ProtoMessage(), Wrapper.class};
        for (int i = 0; i < messages.length; i += 2) {
            Wrapper made = (Wrapper) ProtoBase.DEFAULTS.get(messages[i].getClass()).newMutableInstance();
            assertSame(messages[i + 1], made.getClass());
            assertSame(messages[i].getClass(), made.instance.getClass());
        }
    }

    private static String chain(Class<?> field) {
        String numbers = "";
        // Follows a field's tags through each tag's previous map and appends their numbers, so
        // tags 2 then 1 give 21.
        for (FieldTags tag = (FieldTags) ProtoUtil.FIELD_MAPS.get(field); tag != null; tag = tag.previous == null ? null : (FieldTags) tag.previous.get(field)) {
            numbers += tag.number;
        }
        return numbers;
    }

    @Test
    public void schemaProvidersRegisterTheirFieldMaps() {
        // Reading each INSTANCE forces its provider class to initialise before chain reads
        // FIELD_MAPS.
        assertTrue(EnumSchemaProvider.INSTANCE != null && ListSchemaProvider.INSTANCE != null && MapSchemaProvider.INSTANCE != null && NestedSchemaProvider.INSTANCE != null);
        // Expected chains: EnumField runs 5 down to 1, ListField and MapField run 2 then 1, and
        // NestedField runs 6, 5, 4, 2, 1.
        assertEquals("54321 21 21 65421", chain(EnumField.class) + " " + chain(ListField.class) + " " + chain(MapField.class) + " " + chain(NestedField.class));
    }

    @Test
    public void varintSizes() {
        assertEquals(8, ViewUtils.sumWithSize(300, 1, 2, 3));
    }

    @Test
    public void featureKeyEqualityAndText() {
        KeyType key = new KeyType();
        FeatureType feature = new FeatureType();
        FeatureKey first = new FeatureKey(key, feature);
        // Keys built from the same two objects are equal and have equal hashes; a different
        // FeatureType makes them differ, and toString prints a null feature as null.
        assertEquals(first, new FeatureKey(key, feature));
        assertEquals(first.hashCode(), new FeatureKey(key, feature).hashCode());
        assertNotEquals(first, new FeatureKey(key, new FeatureType()));
        assertEquals("FeatureKey{key=" + key + ", feature=null}", new FeatureKey(key, null).toString());
    }

    @Test
    public void lifecycleEventsAreDeliveredOnceAndInOrder() {
        List<LifecycleSource.Event> events = new ArrayList<>();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher(events::add);
        dispatcher.dispatch(ON_CREATE);
        dispatcher.dispatch(ON_START);
        // The first event arrives at once, but ON_START waits until the main looper idles; after
        // that the registry's state is the last event.
        assertEquals(List.of(ON_CREATE), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ON_CREATE, ON_START), events);
        assertEquals(ON_START, dispatcher.registry.state);
    }

    @Test
    public void naturalOrdering() {
        List<Object> items = new ArrayList<>(List.of("b", "c", "a"));
        items.sort(NaturalOrdering.INSTANCE);
        assertEquals(List.of("a", "b", "c"), items);
        // Strings sort in natural order; a null is not ordered, and comparing it throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> NaturalOrdering.INSTANCE.compare(null, "a"));
    }

    @Test
    public void revocationServiceChecksItsCaller() {
        RevocationServiceStub stub = new RevocationServiceStub(Robolectric.setupService(RevocationBoundService.class));
        int uid = Binder.getCallingUid();
        // The test's calling UID starts without the Play services package, so the check throws
        // with this message; once the UID maps to that package, it passes.
        assertEquals("Calling UID " + uid + " is not Google Play services.", assertThrows(SecurityException.class, stub::enforceGooglePlayCaller).getMessage());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(uid, "com.google.android.gms");
        stub.enforceGooglePlayCaller();
    }

    private static ApiClient signIn(ApiClient client, Result result, AccountResolution resolution) {
        // The same client fills both constructor roles; the client is returned so its fields can
        // be inspected.
        new SignInCallback(client, client, new SignInResponse(result, resolution)).onConnected();
        return client;
    }

    @Test
    public void signInConnectionBranches() {
        Result ok = new Result(0, false);
        Result failed = new Result(8, false);
        AccountAccessor.Stub local = new AccountAccessor.Stub() { };
        // Status 0 counts as success and 8 as failure, as Result.isSuccess decides; a local stub
        // becomes the accessor directly.
        ApiClient connected = signIn(new ApiClient(), ok, new AccountResolution(ok, local, "me", 5));
        assertTrue(connected.connected && connected.succeeded && connected.accountAccessor == local);
        assertEquals("me 5", connected.accountName + " " + connected.sessionId);
        Binder remote = new Binder();
        // A plain remote Binder is reached again through the accessor's asBinder.
        assertSame(remote, signIn(new ApiClient(), ok, new AccountResolution(ok, remote, "me", 0)).accountAccessor.asBinder());
        // A failed resolution is recorded as the failure even when the outer result succeeded.
        assertSame(failed, signIn(new ApiClient(), ok, new AccountResolution(failed, local, "me", 0)).failure);
        ApiClient resumed = new ApiClient();
        resumed.resumed = true;
        // A resumed client treats a failed result as success after exactly one retry, while with
        // step 2 a failure is not recorded at all.
        assertTrue(signIn(resumed, failed, null).succeeded && resumed.retries == 1);
        assertSame(failed, signIn(new ApiClient(), failed, null).failure);
        ApiClient elsewhere = new ApiClient();
        elsewhere.step = 2;
        assertTrue(signIn(elsewhere, failed, null).failure == null);
    }

    @Test
    public void adsFactoryCreatesTheServiceFromItsProviders() {
        VersionInfoParcel version = new VersionInfoParcel();
        Clock clock = new Clock();
        Provider none = () -> null;
        // Most providers return null; only context, clock, version, bridge source and identity are
        // real, and parts holds clock at 1, version at 3 and SdkHolder.sdk at 6.
        AdsServiceProvider factory = new AdsServiceProvider(RuntimeEnvironment::getApplication, () -> clock, none,
                new VersionInfoSource(version), new AdsBridgeSource(null), none, IdentityValue::new, none, none,
                none, none, none, none, none, none, none, none, none);
        Object[] parts = factory.create().parts;
        assertTrue(parts[1] == clock && parts[3] == version && parts[6] == SdkHolder.sdk && parts[4] != null && parts[7] != null);
        Sdk sdk = SdkHolder.sdk;
        SdkHolder.sdk = null;
        // With SdkHolder.sdk cleared, create throws; the field is restored afterwards so later
        // tests see the shared Sdk.
        assertThrows(NullPointerException.class, factory::create);
        SdkHolder.sdk = sdk;
    }

    /**
     * Builder whose setName records each value, so a test can see what the reflective setter
     * received.
     */
    public static final class NameBuilder extends BuildableModel.Builder {
        final List<Object> names = new ArrayList<>();

        public void setName(Object name) {
            names.add(name);
        }
    }

    @Test
    public void callbacks() throws Exception {
        NameBuilder builder = new NameBuilder();
        new CallbackAdapter(new ReflectHelper(builder), NameBuilder.class.getMethod("setName", Object.class)).onValue(Map.of("a", "x"));
        assertEquals(List.of("x"), builder.names);
        SyncHolder sync = new SyncHolder();
        sync.pending.add("job");
        Result result = new Result(0, false);
        // onResult hands back the same Result and removes the job from pending.
        assertSame(result, new CallbackAdapter(sync, "job").onResult(result));
        assertTrue(sync.pending.isEmpty());
        List<Object> reports = new ArrayList<>();
        new CallbackAdapter(new ModuleChecker(RuntimeEnvironment.getApplication(), reports::add), "barcode").onFailure(new Exception());
        assertEquals("{\"module\":\"barcode\",\"status\":\"failed\",\"message\":\"module check\"}", reports.get(0).toString());
        WebViewActivity.enabled = true;
        // With enabled set, ActionDispatcher code 7 delivers true to the Invokable for an empty
        // string.
        new ActionDispatcher((Invokable) reports::add, 7).invoke("");
        assertEquals(true, reports.get(1));
    }
}
