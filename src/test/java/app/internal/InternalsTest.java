package app.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.dorletec.template.ModuleChecker;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.auth.api.signin.RevocationBoundService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;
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
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsRoundTrip() {
        DataItem item = DataItem.CREATOR.createFromParcel(written(new DataItem(7, 1L << 40, "seven")));
        assertEquals(7, item.intItem);
        assertEquals(1L << 40, item.longItem);
        assertEquals("seven", item.stringItem);

        RewardVerificationParcel reward = RewardVerificationParcel.CREATOR.createFromParcel(
                written(new RewardVerificationParcel(new ServerSideVerificationOptions("user", null))));
        assertEquals("user", reward.userId);
        assertNull(reward.customData);

        StringIntParcel counted = new StringIntParcel();
        counted.label = "label";
        counted.count = 3;
        StringIntParcel read = StringIntParcel.CREATOR.createFromParcel(written(counted));
        assertEquals("label", read.label);
        assertNull(read.value);
        assertEquals(3, read.count);
    }

    @Test
    public void parcelReaderSkipsUnknownFieldsAndRejectsBadData() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 9, 0x10000);
        parcel.writeByteArray(new byte[0x10000 - 4]);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(42);
        ParcelWriter.finishHeader(start, parcel);
        parcel.setDataPosition(0);
        assertEquals(42, DataItem.CREATOR.createFromParcel(parcel).intItem);

        Parcel wrongSize = Parcel.obtain();
        start = ParcelWriter.beginHeader(20293, wrongSize);
        ParcelWriter.writeHeader(wrongSize, 3, 8);
        wrongSize.writeLong(1);
        ParcelWriter.finishHeader(start, wrongSize);
        wrongSize.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> DataItem.CREATOR.createFromParcel(wrongSize));

        Parcel noObject = Parcel.obtain();
        noObject.writeInt(5);
        noObject.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ParcelReader.readHeader(noObject));
    }

    @Test
    public void messagesDispatchAndBuild() {
        ClientConfigBuilder builder = ClientConfigMessage.newBuilder();
        ProtoBase config = ProtoBase.DEFAULTS.get(ClientConfigMessage.class);
        assertTrue(builder.instance instanceof ClientConfigMessage);
        assertNotEquals(config, builder.instance);
        assertSame(config, builder.defaultInstance);
        assertEquals((byte) 1, config.dynamicMethod(1, null));
        assertSame(config, ((RawMessageInfo) config.dynamicMethod(3, null)).defaultInstance);
        assertSame(config, config.dynamicMethod(6, null));
        assertSame(config.dynamicMethod(7, null), config.dynamicMethod(7, null));
        assertThrows(NullPointerException.class, () -> config.dynamicMethod(2, null));

        Object[] builders = {PolicyMessage.class, PolicyBuilder.class, SettingsMessage.class, SettingsBuilder.class, ProtoMessage.class, Wrapper.class};
        new PolicyMessage();
        new SettingsMessage();
        new ProtoMessage();
        for (int i = 0; i < builders.length; i += 2) {
            ProtoBase message = ProtoBase.DEFAULTS.get(builders[i]);
            Wrapper made = (Wrapper) message.newMutableInstance();
            assertSame(builders[i + 1], made.getClass());
            assertSame(builders[i], made.instance.getClass());
            assertSame(message, message.dynamicMethod(6, null));
        }
        assertTrue(ProtoBase.DEFAULTS.get(ProtoMessage.class).dynamicMethod(3, null) instanceof RawMessage);
    }

    private static List<Integer> chain(Class<?> field) {
        List<Integer> numbers = new ArrayList<>();
        for (Map map = Map.of(field, ProtoUtil.FIELD_MAPS.get(field)); map != null; ) {
            FieldTags tag = (FieldTags) map.get(field);
            numbers.add(tag.number);
            map = tag.previous;
        }
        return numbers;
    }

    @Test
    public void schemaProvidersRegisterTheirFieldMaps() {
        assertThrows(NullPointerException.class, () -> EnumSchemaProvider.INSTANCE.encode(new EnumValue(), new SchemaWriter()));
        assertSame(ListSchemaProvider.class, ListSchemaProvider.INSTANCE.getClass());
        assertSame(MapSchemaProvider.class, MapSchemaProvider.INSTANCE.getClass());
        assertSame(NestedSchemaProvider.class, NestedSchemaProvider.INSTANCE.getClass());
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), chain(EnumField.class));
        assertEquals(Arrays.asList(2, 1), chain(ListField.class));
        assertEquals(Arrays.asList(2, 1), chain(MapField.class));
        assertEquals(Arrays.asList(6, 5, 4, 2, 1), chain(NestedField.class));
    }

    @Test
    public void varintSizes() {
        assertEquals(1, VarintSizes.sizeOf(0));
        assertEquals(1, VarintSizes.sizeOf(127));
        assertEquals(2, VarintSizes.sizeOf(128));
        assertEquals(3, VarintSizes.sizeOf(16384));
        assertEquals(5, VarintSizes.sizeOf(Integer.MAX_VALUE));
        assertEquals(10, VarintSizes.sizeOf(-1));
        assertEquals(8, ViewUtils.sumWithSize(300, 1, 2, 3));
    }

    @Test
    public void featureKeyEqualityAndText() {
        KeyType key = new KeyType();
        FeatureType feature = new FeatureType();
        FeatureKey first = new FeatureKey(key, feature);
        assertEquals(first, new FeatureKey(key, feature));
        assertEquals(first.hashCode(), new FeatureKey(key, feature).hashCode());
        assertNotEquals(first, new FeatureKey(key, new FeatureType()));
        assertNotEquals(first, null);
        assertEquals("FeatureKey{key=" + key + ", feature=null}", new FeatureKey(key, null).toString());
    }

    @Test
    public void lifecycleEventsAreDeliveredOnceAndInOrder() {
        List<LifecycleSource.Event> events = new ArrayList<>();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher(events::add);
        dispatcher.dispatch(LifecycleSource.Event.ON_CREATE);
        dispatcher.dispatch(LifecycleSource.Event.ON_START);
        assertEquals(List.of(LifecycleSource.Event.ON_CREATE), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(LifecycleSource.Event.ON_CREATE, LifecycleSource.Event.ON_START), events);
        assertEquals(LifecycleSource.Event.ON_START, dispatcher.registry.state);
    }

    @Test
    public void naturalOrdering() {
        List<Object> items = new ArrayList<>(List.of("b", "c", "a"));
        items.sort(NaturalOrdering.INSTANCE);
        assertEquals(List.of("a", "b", "c"), items);
        assertThrows(NullPointerException.class, () -> NaturalOrdering.INSTANCE.compare(null, "a"));
        assertEquals("Ordering.natural()", NaturalOrdering.INSTANCE.toString());
    }

    @Test
    public void revocationServiceChecksItsCaller() {
        RevocationServiceStub stub = new RevocationServiceStub(Robolectric.setupService(RevocationBoundService.class));
        assertSame(stub, stub.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.IRevocationService"));
        int uid = Binder.getCallingUid();
        SecurityException refused = assertThrows(SecurityException.class, stub::enforceGooglePlayCaller);
        assertEquals("Calling UID " + uid + " is not Google Play services.", refused.getMessage());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(uid, "com.google.android.gms");
        stub.enforceGooglePlayCaller();
    }

    private static ApiClient signIn(ApiClient client, Result result, AccountResolution resolution) {
        new SignInCallback(client, client, new SignInResponse(result, resolution)).onConnected();
        return client;
    }

    @Test
    public void signInConnectionBranches() {
        Result ok = new Result(0, false);
        AccountAccessor.Stub local = new AccountAccessor.Stub() { };
        ApiClient connected = signIn(new ApiClient(), ok, new AccountResolution(ok, local, "me", 5));
        assertTrue(connected.connected && connected.succeeded);
        assertSame(local, connected.accountAccessor);
        assertEquals("me", connected.accountName);
        assertEquals(5, connected.sessionId);

        Binder remote = new Binder();
        assertSame(remote, signIn(new ApiClient(), ok, new AccountResolution(ok, remote, "me", 0)).accountAccessor.asBinder());
        assertThrows(NullPointerException.class, () -> signIn(new ApiClient(), ok, new AccountResolution(ok, null, "me", 0)));

        Result failed = new Result(8, false);
        ApiClient unresolved = signIn(new ApiClient(), ok, new AccountResolution(failed, local, "me", 0));
        assertSame(failed, unresolved.failure);
        assertFalse(unresolved.connected);

        ApiClient resumed = new ApiClient();
        resumed.resumed = true;
        signIn(resumed, failed, null);
        assertEquals(1, resumed.retries);
        assertTrue(resumed.succeeded);
        Result resolvable = new Result(6, true);
        assertSame(resolvable, signIn(new ApiClient(), resolvable, null).failure);

        ApiClient elsewhere = new ApiClient();
        elsewhere.step = 2;
        assertNull(signIn(elsewhere, failed, null).failure);
    }

    @Test
    public void adsFactoryCreatesTheServiceFromItsProviders() {
        VersionInfoParcel version = new VersionInfoParcel();
        AdsBridgeValue bridge = new AdsBridgeValue();
        IdentityValue identity = new IdentityValue();
        Clock clock = new Clock();
        Settings settings = new Settings();
        Provider none = () -> null;
        AdsServiceProvider factory = new AdsServiceProvider(RuntimeEnvironment::getApplication, () -> clock, none,
                new VersionInfoSource(version), new AdsBridgeSource(bridge), none, () -> identity, none, none,
                () -> null, none, none, none, none, none, none, none, () -> settings);
        AdsService service = factory.create();
        assertSame(RuntimeEnvironment.getApplication(), service.context);
        assertSame(clock, service.clock);
        assertSame(version, service.versionInfo);
        assertSame(identity, service.identity);
        assertSame(SdkHolder.sdk, service.sdk);
        assertSame(settings, service.settings);
        assertTrue(service.internal != null);

        Sdk sdk = SdkHolder.sdk;
        SdkHolder.sdk = null;
        try {
            assertThrows(NullPointerException.class, factory::create);
        } finally {
            SdkHolder.sdk = sdk;
        }
    }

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
        assertSame(result, new CallbackAdapter(sync, "job").onResult(result));
        assertTrue(sync.pending.isEmpty());

        List<Object> reports = new ArrayList<>();
        ModuleChecker checker = new ModuleChecker(RuntimeEnvironment.getApplication(), value -> reports.add(value));
        new CallbackAdapter(checker, "barcode").onFailure(new Exception());
        JSONObject report = (JSONObject) reports.get(0);
        assertEquals("barcode failed module check", report.getString("module") + " " + report.getString("status") + " " + report.getString("message"));
        assertFalse(report.has("available"));
        assertThrows(NullPointerException.class, () -> new ActionDispatcher(checker, 5).invoke(null));

        List<Object> pairs = new ArrayList<>();
        BiInvokable pair = (first, second) -> pairs.add(first);
        assertSame(Unit2.INSTANCE, new ActionDispatcher(pair, 1).invoke(new Event("value")));
        assertEquals(List.of("value"), pairs);
        Completer completer = new Completer();
        new ActionDispatcher(completer, null).invoke(new Exception());
        assertTrue(completer.done);
        new ActionDispatcher((Invokable) reports::add, 9).invoke("x");
        assertEquals(Boolean.FALSE, reports.get(1));
    }
}
