/*
 * Holds one immutable protocol-buffer message describing a client device and app, which the Wire
 * library reads and writes through the tag and type on each annotated field. Instances come only
 * from the nested Builder: callers set its fields, directly or with the chaining setters, and
 * build() passes the builder to the private constructor, which copies all 34 values into final
 * fields. Builder(DeviceInfo) works the other way, seeding a builder from an existing message so a
 * changed copy can be built. Any field may be null, meaning absent, and equals and hashCode both
 * cover all 34 fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Final, so the instanceof test in equals cannot be made asymmetric by a subclass, and its field
 * values never change after construction, which is what lets hashCode cache its result.
 */
public final class DeviceInfo extends Message {
    /**
     * Fixes the Java serialization version, so serialized forms stay readable as long as this
     * value is kept; changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 0L;

    static {
        ByteString empty = ByteString.EMPTY;
    }

    /**
     * Tags 1 to 34 are the field numbers on the wire; each must stay unique and unchanged, or data
     * encoded by other peers lands in the wrong field. BYTES fields hold raw octets as an
     * immutable ByteString, while STRING fields carry UTF-8 text.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String machine_code;

    /**
     * INT32 is a varint on the wire, so a negative value costs ten bytes; as with every field
     * here, null means the field is left out of the encoding.
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString pn_token;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String user_agent;

    /**
     * BOOL fields are boxed so that null, meaning not sent, stays distinct from false.
     */
    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean is_rooted;

    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString device_fingerprint;

    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean is_fingerprint_tempered;

    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString fingerprint_before_temper;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String gcm_subscription;

    /**
     * FLOAT is a fixed 32-bit value, so coordinates keep only about seven significant digits: a
     * latitude of 12.3456789 comes back as about 12.345679.
     */
    @ProtoField(tag = 11, type = Datatype.FLOAT)
    public final Float latitude;

    @ProtoField(tag = 12, type = Datatype.FLOAT)
    public final Float longitude;

    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer location_setting;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String source;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String system_version;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String client_ip;

    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String language;

    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String app_version_name;

    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String device_model;

    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String device_brand;

    @ProtoField(tag = 22, type = Datatype.STRING)
    public final String network_type;

    @ProtoField(tag = 23, type = Datatype.STRING)
    public final String cellular_type;

    @ProtoField(tag = 24, type = Datatype.INT32)
    public final Integer rn_version;

    @ProtoField(tag = 25, type = Datatype.STRING)
    public final String client_type;

    @ProtoField(tag = 26, type = Datatype.STRING)
    public final String zenbedex_blackbos_data;

    @ProtoField(tag = 27, type = Datatype.STRING)
    public final String app_package_name;

    @ProtoField(tag = 28, type = Datatype.BOOL)
    public final Boolean is_using_vpn;

    @ProtoField(tag = 29, type = Datatype.STRING)
    public final String carrier;

    @ProtoField(tag = 30, type = Datatype.STRING)
    public final String clientid;
    /**
     * INT64 values are boxed as Long; null means unset rather than zero.
     */
    @ProtoField(tag = 31, type = Datatype.INT64)
    public final Long create_time;
    @ProtoField(tag = 32, type = Datatype.INT64)
    public final Long update_time;


    @ProtoField(tag = 33, type = Datatype.STRING)
    public final String security_device_fingerprint;


    @ProtoField(tag = 34, type = Datatype.STRING)
    public final String region;


    /**
     * Private so a message can only come from Builder.build(); it copies references as they stand,
     * with no checks, so any field the builder left unset stays null here.
     */
    private DeviceInfo(Builder builder) {
        this.deviceid = builder.deviceid;
        this.machine_code = builder.machine_code;
        this.appversion = builder.appversion;
        this.pn_token = builder.pn_token;
        this.user_agent = builder.user_agent;
        this.is_rooted = builder.is_rooted;
        this.device_fingerprint = builder.device_fingerprint;
        this.is_fingerprint_tempered = builder.is_fingerprint_tempered;
        this.fingerprint_before_temper = builder.fingerprint_before_temper;
        this.gcm_subscription = builder.gcm_subscription;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.location_setting = builder.location_setting;
        this.platform = builder.platform;
        this.source = builder.source;
        this.system_version = builder.system_version;
        this.client_ip = builder.client_ip;
        this.language = builder.language;
        this.app_version_name = builder.app_version_name;
        this.device_model = builder.device_model;
        this.device_brand = builder.device_brand;
        this.network_type = builder.network_type;
        this.cellular_type = builder.cellular_type;
        this.rn_version = builder.rn_version;
        this.client_type = builder.client_type;
        this.zenbedex_blackbos_data = builder.zenbedex_blackbos_data;
        this.app_package_name = builder.app_package_name;
        this.is_using_vpn = builder.is_using_vpn;
        this.carrier = builder.carrier;
        this.clientid = builder.clientid;
        this.create_time = builder.create_time;
        this.update_time = builder.update_time;
        this.security_device_fingerprint = builder.security_device_fingerprint;
        this.region = builder.region;
        // Hands the builder to the base Message so any state the base class keeps on the builder
        // carries into the message; the 34 assignments above cover only the declared fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check skips the 34 field comparisons when an object is compared with
        // itself.
        if (obj == this) return true;
        // Also rejects null, because instanceof is false for a null reference.
        if (!(obj instanceof DeviceInfo)) return false;
        DeviceInfo o = (DeviceInfo) obj;
        // Compares every declared field in tag order with the base class's two-argument helper, so
        // two nulls count as equal; Float fields go through Float.equals, which treats NaN as
        // equal to NaN but 0.0f and -0.0f as different.
        return equals(deviceid, o.deviceid) && equals(machine_code, o.machine_code) && equals(appversion, o.appversion) && equals(pn_token, o.pn_token) && equals(user_agent, o.user_agent) && equals(is_rooted, o.is_rooted) && equals(device_fingerprint, o.device_fingerprint) && equals(is_fingerprint_tempered, o.is_fingerprint_tempered) && equals(fingerprint_before_temper, o.fingerprint_before_temper) && equals(gcm_subscription, o.gcm_subscription) && equals(latitude, o.latitude) && equals(longitude, o.longitude) && equals(location_setting, o.location_setting) && equals(platform, o.platform) && equals(source, o.source) && equals(system_version, o.system_version) && equals(client_ip, o.client_ip) && equals(language, o.language) && equals(app_version_name, o.app_version_name) && equals(device_model, o.device_model) && equals(device_brand, o.device_brand) && equals(network_type, o.network_type) && equals(cellular_type, o.cellular_type) && equals(rn_version, o.rn_version) && equals(client_type, o.client_type) && equals(zenbedex_blackbos_data, o.zenbedex_blackbos_data) && equals(app_package_name, o.app_package_name) && equals(is_using_vpn, o.is_using_vpn) && equals(carrier, o.carrier) && equals(clientid, o.clientid) && equals(create_time, o.create_time) && equals(update_time, o.update_time) && equals(security_device_fingerprint, o.security_device_fingerprint) && equals(region, o.region);
    }

    @Override
    public int hashCode() {
        // hashCode here is the cache field held by the base class; 0 means not yet computed.
        int result = hashCode;
        // A message whose computed hash is 0, such as one with every field null, is recomputed on
        // each call, because 0 never marks it as cached.
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null adding 0; for
            // example, with only security_device_fingerprint set to "a" (hash 97) and region null,
            // the result is 97 * 37 = 3589. Overflow just wraps in int arithmetic.
            result = deviceid != null ? deviceid.hashCode() : 0;
            result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
            result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
            result = result * 37 + (is_rooted != null ? is_rooted.hashCode() : 0);
            result = result * 37 + (device_fingerprint != null ? device_fingerprint.hashCode() : 0);
            result = result * 37 + (is_fingerprint_tempered != null ? is_fingerprint_tempered.hashCode() : 0);
            result = result * 37 + (fingerprint_before_temper != null ? fingerprint_before_temper.hashCode() : 0);
            result = result * 37 + (gcm_subscription != null ? gcm_subscription.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            result = result * 37 + (location_setting != null ? location_setting.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (system_version != null ? system_version.hashCode() : 0);
            result = result * 37 + (client_ip != null ? client_ip.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
            result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
            result = result * 37 + (device_brand != null ? device_brand.hashCode() : 0);
            result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
            result = result * 37 + (cellular_type != null ? cellular_type.hashCode() : 0);
            result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (zenbedex_blackbos_data != null ? zenbedex_blackbos_data.hashCode() : 0);
            result = result * 37 + (app_package_name != null ? app_package_name.hashCode() : 0);
            result = result * 37 + (is_using_vpn != null ? is_using_vpn.hashCode() : 0);
            result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);

            // Concurrent callers may each compute and store the value, but all store the same
            // number since the fields are final.
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable, unsynchronized staging object; its public fields mirror the message fields one to
     * one in name and type, and build() may be called repeatedly, each call producing a new
     * message from the current values.
     */
    public static final class Builder extends Message.Builder<DeviceInfo> {

        public ByteString deviceid;
        public String machine_code;
        public Integer appversion;
        public ByteString pn_token;
        public String user_agent;
        public Boolean is_rooted;
        public ByteString device_fingerprint;
        public Boolean is_fingerprint_tempered;
        public ByteString fingerprint_before_temper;
        public String gcm_subscription;
        public Float latitude;
        public Float longitude;
        public Integer location_setting;
        public Integer platform;
        public String source;
        public String system_version;
        public String client_ip;
        public String language;
        public String app_version_name;
        public String device_model;
        public String device_brand;
        public String network_type;
        public String cellular_type;
        public Integer rn_version;
        public String client_type;
        public String zenbedex_blackbos_data;
        public String app_package_name;
        public Boolean is_using_vpn;
        public String carrier;
        public String clientid;
        public Long create_time;
        public Long update_time;
        public String security_device_fingerprint;
        public String region;

        /**
         * Starts with every field null, so an immediate build() gives a message with nothing set.
         */
        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so an edited copy can be built; super(message)
         * must run first as Java requires, and for a null message the fields simply stay null.
         */
        public Builder(DeviceInfo message) {
            super(message);
            if (message == null) return;
            // References are shared, not copied; ByteString, String and the boxed types are
            // immutable, so later changes to the builder cannot alter the source message.
            this.deviceid = message.deviceid;
            this.machine_code = message.machine_code;
            this.appversion = message.appversion;
            this.pn_token = message.pn_token;
            this.user_agent = message.user_agent;
            this.is_rooted = message.is_rooted;
            this.device_fingerprint = message.device_fingerprint;
            this.is_fingerprint_tempered = message.is_fingerprint_tempered;
            this.fingerprint_before_temper = message.fingerprint_before_temper;
            this.gcm_subscription = message.gcm_subscription;
            this.latitude = message.latitude;
            this.longitude = message.longitude;
            this.location_setting = message.location_setting;
            this.platform = message.platform;
            this.source = message.source;
            this.system_version = message.system_version;
            this.client_ip = message.client_ip;
            this.language = message.language;
            this.app_version_name = message.app_version_name;
            this.device_model = message.device_model;
            this.device_brand = message.device_brand;
            this.network_type = message.network_type;
            this.cellular_type = message.cellular_type;
            this.rn_version = message.rn_version;
            this.client_type = message.client_type;
            this.zenbedex_blackbos_data = message.zenbedex_blackbos_data;
            this.app_package_name = message.app_package_name;
            this.is_using_vpn = message.is_using_vpn;
            this.carrier = message.carrier;
            this.clientid = message.clientid;
            this.create_time = message.create_time;
            this.update_time = message.update_time;
            this.security_device_fingerprint = message.security_device_fingerprint;
            this.region = message.region;
        }

        @Override
        public DeviceInfo build() {
            // Builds with no validation, so the new message holds exactly the builder's current
            // values, nulls included.
            return new DeviceInfo(this);
        }

        /**
         * Each setter stores its argument, where null clears the field, and returns this so calls
         * chain, e.g. new Builder().platform(1).region(r).build().
         */
        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Builder machine_code(String machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        /**
         * Separate from the String app_version_name; setting one never fills in the other.
         */
        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder pn_token(ByteString pn_token) {
            this.pn_token = pn_token;
            return this;
        }

        public Builder user_agent(String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Builder is_rooted(Boolean is_rooted) {
            this.is_rooted = is_rooted;
            return this;
        }

        public Builder device_fingerprint(ByteString device_fingerprint) {
            this.device_fingerprint = device_fingerprint;
            return this;
        }

        public Builder is_fingerprint_tempered(Boolean is_fingerprint_tempered) {
            this.is_fingerprint_tempered = is_fingerprint_tempered;
            return this;
        }

        public Builder fingerprint_before_temper(ByteString fingerprint_before_temper) {
            this.fingerprint_before_temper = fingerprint_before_temper;
            return this;
        }

        public Builder gcm_subscription(String gcm_subscription) {
            this.gcm_subscription = gcm_subscription;
            return this;
        }

        /**
         * No range check: any Float, including NaN or values beyond plus or minus 90, is stored as
         * given.
         */
        public Builder latitude(Float latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(Float longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder location_setting(Integer location_setting) {
            this.location_setting = location_setting;
            return this;
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder system_version(String system_version) {
            this.system_version = system_version;
            return this;
        }

        public Builder client_ip(String client_ip) {
            this.client_ip = client_ip;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder app_version_name(String app_version_name) {
            this.app_version_name = app_version_name;
            return this;
        }

        public Builder device_model(String device_model) {
            this.device_model = device_model;
            return this;
        }

        public Builder device_brand(String device_brand) {
            this.device_brand = device_brand;
            return this;
        }

        public Builder network_type(String network_type) {
            this.network_type = network_type;
            return this;
        }

        public Builder cellular_type(String cellular_type) {
            this.cellular_type = cellular_type;
            return this;
        }

        public Builder rn_version(Integer rn_version) {
            this.rn_version = rn_version;
            return this;
        }

        public Builder client_type(String client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder zenbedex_blackbos_data(String zenbedex_blackbos_data) {
            this.zenbedex_blackbos_data = zenbedex_blackbos_data;
            return this;
        }

        public Builder app_package_name(String app_package_name) {
            this.app_package_name = app_package_name;
            return this;
        }

        public Builder is_using_vpn(Boolean is_using_vpn) {
            this.is_using_vpn = is_using_vpn;
            return this;
        }

        public Builder carrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        /**
         * Times are stored as given, with no unit conversion and no check that update_time is not
         * before create_time.
         */
        public Builder create_time(Long create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder update_time(Long update_time) {
            this.update_time = update_time;
            return this;
        }


        public Builder security_device_fingerprint(String security_device_fingerprint) {
            this.security_device_fingerprint = security_device_fingerprint;
            return this;
        }

        /**
         * Last setter, for tag 34; adding a field needs a new unused tag plus matching entries in
         * the message fields, the constructor, equals, hashCode, the builder fields,
         * Builder(DeviceInfo) and a setter, or copies and comparisons silently drop it.
         */
        public Builder region(String region) {
            this.region = region;
            return this;
        }
    }
}
