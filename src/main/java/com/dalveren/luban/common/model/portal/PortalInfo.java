/*
 * Describes a report payload as Gson-mapped JSON: a root with an API key, a payload version, an
 * empty notifier created with each instance and a list of events. Each Event gathers exceptions
 * and threads with StacktraceElement frames, breadcrumbs, a session, a user, app and device
 * snapshots, a metaData block, and PageInfo and CommonInfo objects from other packages. The nested
 * static classes are plain holders of getters and setters, plus constructors and toString in
 * StacktraceElement. Callers build the tree by creating each part and attaching it with its
 * parent's setter. Fields are mutable, unsynchronized and held by reference.
 */
package com.dalveren.luban.common.model.portal;

import com.google.gson.annotations.SerializedName;
import com.dalveren.luban.common.model.common.CommonInfo;
import com.dalveren.luban.common.model.page.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Root of the payload; Gson reads and writes it as an object with the keys apiKey, payloadVersion,
 * notifier and events.
 */
public final class PortalInfo {
    @SerializedName("apiKey")
    private String apiKey;
    /**
     * Free-form String; the class neither parses nor compares it.
     */
    @SerializedName("payloadVersion")
    private String payloadVersion;
    /**
     * Assigned in the field initializer and never replaced by any method, so an instance built by
     * its constructor always has a non-null notifier. Notifier has no fields, so it is written as
     * an empty object.
     */
    @SerializedName("notifier")
    private Notifier notifier = new Notifier();
    /**
     * Null until setEvents runs; with Gson's default settings a null field is omitted from the
     * output instead of being written as null, and this applies to every nullable field below.
     */
    @SerializedName("events")
    private List<Event> events;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * payload.
     */
    public final List<Event> getEvents() {
        return this.events;
    }

    /**
     * No validation is done: any string, or null, is stored and later serialized as given.
     */
    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up in
     * the serialized output.
     */
    public final void setEvents(List<Event> events) {
        this.events = events;
    }

    public final void setPayloadVersion(String payloadVersion) {
        this.payloadVersion = payloadVersion;
    }

    /**
     * User identity attached to an Event through Event.setUser; all three fields are optional
     * strings that stay null unless set.
     */
    public static final class User {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;

        public final String getId() {
            return this.id;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getEmail() {
            return email;
        }

        public final String getName() {
            return name;
        }
    }

    /**
     * App snapshot for one Event. Boxed Integer, Long and Boolean fields let an unknown value stay
     * null instead of defaulting to 0 or false, so code that unboxes a getter's result must check
     * for null first.
     */
    public static final class App {
        @SerializedName("id")
        private String id;
        @SerializedName("releaseStage")
        private String releaseStage;
        @SerializedName("version")
        private String version;
        @SerializedName("versionCode")
        private Integer versionCode;
        @SerializedName("type")
        private String type;
        /**
         * Stored independently of durationInForeground; nothing here checks that the foreground
         * figure does not exceed this one.
         */
        @SerializedName("duration")
        private Long duration;
        @SerializedName("durationInForeground")
        private Long durationInForeground;
        @SerializedName("inForeground")
        private Boolean inForeground;
        /**
         * Written under the key isLaunching but filled through setLaunching; the class has no
         * getter for it.
         */
        @SerializedName("isLaunching")
        private Boolean isLaunching;
        @SerializedName("binaryArch")
        private String binaryArch;
        /**
         * Kept as a plain String, so no UUID format is checked.
         */
        @SerializedName("buildUUID")
        private String buildUUID;
        @SerializedName("region")
        private String region;

        public final String getBuildUUID() {
            return this.buildUUID;
        }

        public final String getRegion() {
            return this.region;
        }

        public final String getVersion() {
            return this.version;
        }

        public final void setBinaryArch(String binaryArch) {
            this.binaryArch = binaryArch;
        }

        public final void setBuildUUID(String buildUUID) {
            this.buildUUID = buildUUID;
        }

        public final void setDuration(Long duration) {
            this.duration = duration;
        }

        public final void setDurationInForeground(Long durationInForeground) {
            this.durationInForeground = durationInForeground;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setInForeground(Boolean inForeground) {
            this.inForeground = inForeground;
        }

        public final void setLaunching(Boolean launching) {
            this.isLaunching = launching;
        }

        public final void setRegion(String region) {
            this.region = region;
        }

        public final void setReleaseStage(String releaseStage) {
            this.releaseStage = releaseStage;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setVersion(String version) {
            this.version = version;
        }

        /**
         * Takes a boxed Integer, so passing null leaves versionCode out of default Gson output.
         */
        public final void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public final String getBinaryArch() {
            return binaryArch;
        }

        public final Long getDuration() {
            return duration;
        }

        public final Long getDurationInForeground() {
            return durationInForeground;
        }

        public final String getId() {
            return id;
        }

        /**
         * May return null; using the result directly in an if condition unboxes it and throws
         * NullPointerException when the value was never set.
         */
        public final Boolean getInForeground() {
            return inForeground;
        }

        public final String getReleaseStage() {
            return releaseStage;
        }

        public final String getType() {
            return type;
        }

        public final Integer getVersionCode() {
            return versionCode;
        }
    }

    /**
     * Holds one optional string for a SeverityReason, attached through
     * SeverityReason.setAttributes.
     */
    public static final class Attributes {
        @SerializedName("signalType")
        private String signalType;

        public final void setSignalType(String signalType) {
            this.signalType = signalType;
        }

        public final String getSignalType() {
            return signalType;
        }
    }

    /**
     * One entry of Event.breadcrumbs. Its timestamp is a String, while Device.timestamp is a Long,
     * so moving a value between them needs formatting or parsing.
     */
    public static final class Breadcrumb {
        @SerializedName("type")
        private String type;
        @SerializedName("timestamp")
        private String timestamp;
        @SerializedName("name")
        private String name;
        /**
         * Uses the small BreadCrumbsMetaData shape, not the event-level MetaData class, even
         * though both are written under a metaData key.
         */
        @SerializedName("metaData")
        private BreadCrumbsMetaData metaData;

        public final void setMetaData(BreadCrumbsMetaData metaData) {
            this.metaData = metaData;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final BreadCrumbsMetaData getMetaData() {
            return metaData;
        }

        public final String getName() {
            return name;
        }

        public final String getTimestamp() {
            return timestamp;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * Two optional values attached to a breadcrumb; hasBundle is boxed, so an unknown state stays
     * null rather than false.
     */
    public static final class BreadCrumbsMetaData {
        @SerializedName("hasBundle")
        private Boolean hasBundle;
        @SerializedName("previous")
        private String previous;

        public final void setHasBundle(Boolean hasBundle) {
            this.hasBundle = hasBundle;
        }

        public final void setPrevious(String previous) {
            this.previous = previous;
        }

        public final Boolean getHasBundle() {
            return hasBundle;
        }

        public final String getPrevious() {
            return previous;
        }
    }

    /**
     * Device snapshot for an Event. It carries both a String time and a Long timestamp, filled
     * separately by setTime and setTimestamp, and nothing here keeps the two consistent.
     */
    public static final class Device {
        @SerializedName("runtimeVersions")
        private RuntimeVersions runtimeVersions;
        @SerializedName("id")
        private String id;
        @SerializedName("locale")
        private String locale;
        @SerializedName("time")
        private String time;
        @SerializedName("orientation")
        private String orientation;
        @SerializedName("model")
        private String model;
        /**
         * Memory and disk figures are boxed Longs, so values beyond the int range fit and an
         * unknown figure can stay null.
         */
        @SerializedName("freeMemory")
        private Long freeMemory;
        @SerializedName("totalMemory")
        private Long totalMemory;
        @SerializedName("osName")
        private String osName;
        @SerializedName("osVersion")
        private String osVersion;
        /**
         * Serialized as a JSON array of strings; an empty list is written as [], while a null list
         * is omitted like any other null field.
         */
        @SerializedName("cpuAbi")
        private List<String> cpuAbi;
        @SerializedName("jailbroken")
        private Boolean jailbroken;
        @SerializedName("freeDisk")
        private Long freeDisk;
        @SerializedName("manufacturer")
        private String manufacturer;
        @SerializedName("timestamp")
        private Long timestamp;

        public final String getId() {
            return this.id;
        }

        public final String getOsVersion() {
            return this.osVersion;
        }

        public final void setCpuAbi(List<String> cpuAbi) {
            this.cpuAbi = cpuAbi;
        }

        public final void setFreeDisk(Long freeDisk) {
            this.freeDisk = freeDisk;
        }

        public final void setFreeMemory(Long freeMemory) {
            this.freeMemory = freeMemory;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setJailbroken(Boolean jailbroken) {
            this.jailbroken = jailbroken;
        }

        public final void setLocale(String locale) {
            this.locale = locale;
        }

        public final void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public final void setModel(String model) {
            this.model = model;
        }

        public final void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public final void setOsName(String osName) {
            this.osName = osName;
        }

        public final void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        /**
         * Stores the reference to the nested object, so later changes to that RuntimeVersions
         * appear in this Device's JSON.
         */
        public final void setRuntimeVersions(RuntimeVersions runtimeVersions) {
            this.runtimeVersions = runtimeVersions;
        }

        public final void setTime(String time) {
            this.time = time;
        }

        public final void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public final void setTotalMemory(Long totalMemory) {
            this.totalMemory = totalMemory;
        }

        /**
         * Returns the stored list, not a copy, and may be null if setCpuAbi was never called.
         */
        public final List<String> getCpuAbi() {
            return cpuAbi;
        }

        public final Long getFreeDisk() {
            return freeDisk;
        }

        public final Long getFreeMemory() {
            return freeMemory;
        }

        public final Boolean getJailbroken() {
            return jailbroken;
        }

        public final String getLocale() {
            return locale;
        }

        public final String getManufacturer() {
            return manufacturer;
        }

        public final String getModel() {
            return model;
        }

        public final String getOrientation() {
            return orientation;
        }

        public final String getOsName() {
            return osName;
        }

        public final RuntimeVersions getRuntimeVersions() {
            return runtimeVersions;
        }

        public final String getTime() {
            return time;
        }

        public final Long getTimestamp() {
            return timestamp;
        }

        public final Long getTotalMemory() {
            return totalMemory;
        }
    }

    /**
     * Single report inside PortalInfo.events. It links the nested App, Device, User, Session and
     * MetaData objects, the exception, thread and breadcrumb lists, and PageInfo and CommonInfo
     * from other packages; each stays null until its setter runs.
     */
    public static final class Event {
        @SerializedName("eventType")
        private String eventType;
        @SerializedName("severity")
        private String severity;
        /**
         * A single flag for this event, distinct from SessionEvent.unhandled, which is an Integer
         * count.
         */
        @SerializedName("unhandled")
        private Boolean unhandled;
        @SerializedName("severityReason")
        private SeverityReason severityReason;
        @SerializedName("threads")
        private List<ThreadInfo> threads;
        @SerializedName("breadcrumbs")
        private List<Breadcrumb> breadcrumbs;
        /**
         * Types from other packages are serialized through their own fields and annotations, so
         * their JSON shape is set in those classes, not here.
         */
        @SerializedName("pageInfo")
        private PageInfo pageInfo;
        /**
         * Held as a single String with no size limit; this class does no encoding, so the caller
         * must supply the text ready to send, and all of it stays in memory and in the JSON.
         */
        @SerializedName("logCatFileInBase64")
        private String logCatFileInBase64;
        @SerializedName("context")
        private String context;
        /**
         * Each ExceptionInfo carries its own stack trace; Gson keeps list order when writing and
         * reading the JSON array.
         */
        @SerializedName("exceptions")
        private List<ExceptionInfo> exceptions;
        @SerializedName("session")
        private Session session;
        @SerializedName("projectPackages")
        private List<String> projectPackages;
        @SerializedName("user")
        private User user;
        @SerializedName("metaData")
        private MetaData metaData;
        @SerializedName("app")
        private App app;
        @SerializedName("device")
        private Device device;
        @SerializedName("commonInfo")
        private CommonInfo commonInfo;

        /**
         * Returns the live App object, so setting fields on it changes this Event without calling
         * setApp again.
         */
        public final App getApp() {
            return this.app;
        }

        public final Device getDevice() {
            return this.device;
        }

        public final List<ExceptionInfo> getExceptions() {
            return this.exceptions;
        }

        public final Session getSession() {
            return this.session;
        }

        public final User getUser() {
            return this.user;
        }

        public final void setApp(App app) {
            this.app = app;
        }

        public final void setBreadcrumbs(List<Breadcrumb> breadcrumbs) {
            this.breadcrumbs = breadcrumbs;
        }

        public final void setCommonInfo(CommonInfo commonInfo) {
            this.commonInfo = commonInfo;
        }

        public final void setContext(String context) {
            this.context = context;
        }

        public final void setDevice(Device device) {
            this.device = device;
        }

        public final void setEventType(String eventType) {
            this.eventType = eventType;
        }

        /**
         * Stores the list reference as given; passing an empty list writes exceptions as [], while
         * null omits the key.
         */
        public final void setExceptions(List<ExceptionInfo> exceptions) {
            this.exceptions = exceptions;
        }

        public final void setLogCatFileInBase64(String logCatFileInBase64) {
            this.logCatFileInBase64 = logCatFileInBase64;
        }

        public final void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public final void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        public final void setProjectPackages(List<String> projectPackages) {
            this.projectPackages = projectPackages;
        }

        public final void setSession(Session session) {
            this.session = session;
        }

        /**
         * Free-form String; no set of allowed severity values is enforced here.
         */
        public final void setSeverity(String severity) {
            this.severity = severity;
        }

        public final void setSeverityReason(SeverityReason severityReason) {
            this.severityReason = severityReason;
        }

        public final void setThreads(List<ThreadInfo> threads) {
            this.threads = threads;
        }

        /**
         * Boxed flag; passing null leaves the key out rather than writing false.
         */
        public final void setUnhandled(Boolean unhandled) {
            this.unhandled = unhandled;
        }

        public final void setUser(User user) {
            this.user = user;
        }

        public final List<Breadcrumb> getBreadcrumbs() {
            return breadcrumbs;
        }

        public final CommonInfo getCommonInfo() {
            return commonInfo;
        }

        public final String getContext() {
            return context;
        }

        public final String getEventType() {
            return eventType;
        }

        public final String getLogCatFileInBase64() {
            return logCatFileInBase64;
        }

        public final MetaData getMetaData() {
            return metaData;
        }

        public final PageInfo getPageInfo() {
            return pageInfo;
        }

        public final List<String> getProjectPackages() {
            return projectPackages;
        }

        public final String getSeverity() {
            return severity;
        }

        public final SeverityReason getSeverityReason() {
            return severityReason;
        }

        public final List<ThreadInfo> getThreads() {
            return threads;
        }

        public final Boolean getUnhandled() {
            return unhandled;
        }
    }

    /**
     * One exception in an Event. Its frames use the same StacktraceElement type as ThreadInfo, so
     * a change to StacktraceElement's fields alters the JSON of both lists.
     */
    public static final class ExceptionInfo {
        public final String getErrorClass() {
            return this.errorClass;
        }

        @SerializedName("stacktrace")
        private List<StacktraceElement> stacktrace;
        @SerializedName("type")
        private String type;
        @SerializedName("message")
        private String message;
        @SerializedName("errorClass")
        private String errorClass;
        /**
         * Declared with a wildcard value type, so Gson treats the values as Object: when writing
         * it uses each value's runtime type, and when reading, numbers come back as Double and
         * nested objects as maps.
         */
        @SerializedName("data")
        private Map<String, ? extends Object> data;
        /**
         * Gets the same Object-valued handling as data, so values read back from JSON also lose
         * their original numeric types.
         */
        @SerializedName("rn")
        private Map<String, ? extends Object> rn;
        @SerializedName("tags")
        private List<String> tags;

        /**
         * Because the parameter is Map<String, ? extends Object>, any map with String keys, such
         * as a Map<String, Integer>, can be passed without a cast.
         */
        public final void setData(Map<String, ? extends Object> data) {
            this.data = data;
        }

        public final void setErrorClass(String errorClass) {
            this.errorClass = errorClass;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setRn(Map<String, ? extends Object> rn) {
            this.rn = rn;
        }

        public final void setStacktrace(List<StacktraceElement> stacktrace) {
            this.stacktrace = stacktrace;
        }

        public final void setTags(List<String> tags) {
            this.tags = tags;
        }

        public final void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the map with a wildcard value type, so callers can read values only as Object
         * and cannot put entries through this reference without a cast.
         */
        public final Map<String, ? extends Object> getData() {
            return data;
        }

        public final String getMessage() {
            return message;
        }

        public final Map<String, ? extends Object> getRn() {
            return rn;
        }

        public final List<StacktraceElement> getStacktrace() {
            return stacktrace;
        }

        public final List<String> getTags() {
            return tags;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * App details nested under metaData.app, separate from the top-level Event.app object;
     * memoryUsage is a boxed Long that stays null when unknown.
     */
    public static final class MetaApp {
        @SerializedName("memoryUsage")
        private Long memoryUsage;
        @SerializedName("activeScreen")
        private String activeScreen;
        @SerializedName("name")
        private String name;
        @SerializedName("lowMemory")
        private Boolean lowMemory;
        @SerializedName("backgroundWorkRestricted")
        private Boolean backgroundWorkRestricted;

        public final void setActiveScreen(String activeScreen) {
            this.activeScreen = activeScreen;
        }

        public final void setBackgroundWorkRestricted(Boolean backgroundWorkRestricted) {
            this.backgroundWorkRestricted = backgroundWorkRestricted;
        }

        public final void setLowMemory(Boolean lowMemory) {
            this.lowMemory = lowMemory;
        }

        public final void setMemoryUsage(Long memoryUsage) {
            this.memoryUsage = memoryUsage;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getActiveScreen() {
            return activeScreen;
        }

        public final Boolean getBackgroundWorkRestricted() {
            return backgroundWorkRestricted;
        }

        public final Boolean getLowMemory() {
            return lowMemory;
        }

        public final Long getMemoryUsage() {
            return memoryUsage;
        }

        public final String getName() {
            return name;
        }
    }

    /**
     * Groups MetaApp and MetaDevice so they serialize as metaData.app and metaData.device inside
     * an Event.
     */
    public static final class MetaData {
        @SerializedName("app")
        private MetaApp app;
        @SerializedName("device")
        private MetaDevice device;

        public final void setApp(MetaApp app) {
            this.app = app;
        }

        public final void setDevice(MetaDevice device) {
            this.device = device;
        }

        public final MetaApp getApp() {
            return app;
        }

        public final MetaDevice getDevice() {
            return device;
        }
    }

    /**
     * Device extras under metaData.device; readings are boxed Doubles, so fractional values such
     * as a screen density of 2.75 keep their decimals.
     */
    public static final class MetaDevice {
        @SerializedName("locationStatus")
        private String locationStatus;
        @SerializedName("emulator")
        private Boolean emulator;
        @SerializedName("networkAccess")
        private String networkAccess;
        @SerializedName("charging")
        private Boolean charging;
        /**
         * Stored separately from dpi; nothing keeps the two readings in step.
         */
        @SerializedName("screenDensity")
        private Double screenDensity;
        @SerializedName("dpi")
        private Double dpi;
        @SerializedName("screenResolution")
        private String screenResolution;
        @SerializedName("brand")
        private String brand;
        /**
         * No range check is done; whatever Double the caller passes, including null, is written as
         * given.
         */
        @SerializedName("batteryLevel")
        private Double batteryLevel;

        public final void setBatteryLevel(Double batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public final void setBrand(String brand) {
            this.brand = brand;
        }

        public final void setCharging(Boolean charging) {
            this.charging = charging;
        }

        public final void setDpi(Double dpi) {
            this.dpi = dpi;
        }

        public final void setEmulator(Boolean emulator) {
            this.emulator = emulator;
        }

        public final void setLocationStatus(String locationStatus) {
            this.locationStatus = locationStatus;
        }

        public final void setNetworkAccess(String networkAccess) {
            this.networkAccess = networkAccess;
        }

        public final void setScreenDensity(Double screenDensity) {
            this.screenDensity = screenDensity;
        }

        public final void setScreenResolution(String screenResolution) {
            this.screenResolution = screenResolution;
        }

        public final Double getBatteryLevel() {
            return batteryLevel;
        }

        public final String getBrand() {
            return brand;
        }

        public final Boolean getCharging() {
            return charging;
        }

        public final Double getDpi() {
            return dpi;
        }

        public final Boolean getEmulator() {
            return emulator;
        }

        public final String getLocationStatus() {
            return locationStatus;
        }

        public final String getNetworkAccess() {
            return networkAccess;
        }

        public final Double getScreenDensity() {
            return screenDensity;
        }

        public final String getScreenResolution() {
            return screenResolution;
        }
    }

    /**
     * Has no fields, so Gson writes it as {}; PortalInfo creates one per instance, so the notifier
     * key is present on every payload built by the constructor.
     */
    public static final class Notifier {
    }

    /**
     * Nested under device.runtimeVersions; androidApiLevel is an Integer and osBuild a free-form
     * String.
     */
    public static final class RuntimeVersions {
        @SerializedName("androidApiLevel")
        private Integer androidApiLevel;
        @SerializedName("osBuild")
        private String osBuild;

        public final void setAndroidApiLevel(Integer androidApiLevel) {
            this.androidApiLevel = androidApiLevel;
        }

        public final void setOsBuild(String osBuild) {
            this.osBuild = osBuild;
        }

        public final Integer getAndroidApiLevel() {
            return androidApiLevel;
        }

        public final String getOsBuild() {
            return osBuild;
        }
    }

    /**
     * Counts of handled and unhandled events for a Session. Both are Integers, unlike the Boolean
     * Event.unhandled, and both stay null rather than 0 until set.
     */
    public static final class SessionEvent {
        @SerializedName("unhandled")
        private Integer unhandled;
        @SerializedName("handled")
        private Integer handled;

        public final void setHandled(Integer handled) {
            this.handled = handled;
        }

        public final void setUnhandled(Integer unhandled) {
            this.unhandled = unhandled;
        }

        public final Integer getHandled() {
            return handled;
        }

        public final Integer getUnhandled() {
            return unhandled;
        }
    }

    /**
     * Qualifies an Event's severity with a type string, optional Attributes and an
     * unhandledOverridden flag; all stay null until set.
     */
    public static final class SeverityReason {
        @SerializedName("unhandledOverridden")
        private Boolean unhandledOverridden;
        @SerializedName("type")
        private String type;
        @SerializedName("attributes")
        private Attributes attributes;

        public final void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setUnhandledOverridden(Boolean unhandledOverridden) {
            this.unhandledOverridden = unhandledOverridden;
        }

        public final Attributes getAttributes() {
            return attributes;
        }

        public final String getType() {
            return type;
        }

        public final Boolean getUnhandledOverridden() {
            return unhandledOverridden;
        }
    }

    /**
     * Session reference for an Event; startedAt is a String, so its format is whatever the caller
     * writes.
     */
    public static final class Session {
        @SerializedName("events")
        private SessionEvent events;
        @SerializedName("id")
        private String id;
        @SerializedName("startedAt")
        private String startedAt;

        /**
         * Returns the live SessionEvent, so a caller can update counts in place; it may be null
         * before setEvents.
         */
        public final SessionEvent getEvents() {
            return this.events;
        }

        public final String getId() {
            return this.id;
        }

        public final void setEvents(SessionEvent events) {
            this.events = events;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setStartedAt(String startedAt) {
            this.startedAt = startedAt;
        }

        public final String getStartedAt() {
            return startedAt;
        }
    }

    /**
     * One entry of Event.threads. The id is a boxed Long, and errorReportingThread is a boxed flag
     * that stays null unless set.
     */
    public static final class ThreadInfo {
        @SerializedName("errorReportingThread")
        private Boolean errorReportingThread;
        @SerializedName("id")
        private Long id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        /**
         * Shares the StacktraceElement type with ExceptionInfo, so both kinds of stack trace have
         * the same frame shape in the JSON.
         */
        @SerializedName("stacktrace")
        private List<StacktraceElement> stacktrace;

        public final void setErrorReportingThread(Boolean errorReportingThread) {
            this.errorReportingThread = errorReportingThread;
        }

        public final void setId(Long id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setStacktrace(List<StacktraceElement> stacktrace) {
            this.stacktrace = stacktrace;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final Boolean getErrorReportingThread() {
            return errorReportingThread;
        }

        public final Long getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final List<StacktraceElement> getStacktrace() {
            return stacktrace;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * One stack frame used by both ExceptionInfo and ThreadInfo. Every field is a String or a
     * boxed type, so any of them can be null.
     */
    public static final class StacktraceElement {
        @SerializedName("file")
        private String file;
        @SerializedName("type")
        private String type;
        @SerializedName("inProject")
        private Boolean inProject;
        /**
         * Addresses are boxed Longs written as decimal JSON numbers, so a frame at 0x7f00 appears
         * as 32512.
         */
        @SerializedName("frameAddress")
        private Long frameAddress;
        @SerializedName("loadAddress")
        private Long loadAddress;
        @SerializedName("buildId")
        private String buildId;
        @SerializedName("method")
        private String method;
        @SerializedName("symbolAddress")
        private Long symbolAddress;
        @SerializedName("lineNumber")
        private Integer lineNumber;

        /**
         * Parameter order (method, file, lineNumber, frameAddress, symbolAddress, loadAddress,
         * type, inProject, buildId) differs from the field declaration order, so arguments must
         * follow this signature; null is accepted for any of them.
         */
        public StacktraceElement(String method, String file, Integer lineNumber,
                                 Long frameAddress, Long symbolAddress, Long loadAddress,
                                 String type, Boolean inProject, String buildId) {
            // Delegates to the empty no-arg constructor, which assigns nothing, so each field
            // takes its value from the assignments below.
            this();
            this.method = method;
            this.file = file;
            this.lineNumber = lineNumber;
            this.frameAddress = frameAddress;
            this.symbolAddress = symbolAddress;
            this.loadAddress = loadAddress;
            this.type = type;
            this.inProject = inProject;
            this.buildId = buildId;
        }

        public final String getBuildId() {
            return this.buildId;
        }

        public final String getFile() {
            return this.file;
        }

        public final Long getFrameAddress() {
            return this.frameAddress;
        }

        public final Boolean getInProject() {
            return this.inProject;
        }

        public final Integer getLineNumber() {
            return this.lineNumber;
        }

        public final Long getLoadAddress() {
            return this.loadAddress;
        }

        public final String getMethod() {
            return this.method;
        }

        public final Long getSymbolAddress() {
            return this.symbolAddress;
        }

        public final String getType() {
            return this.type;
        }

        public final void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public final void setFile(String file) {
            this.file = file;
        }

        public final void setFrameAddress(Long frameAddress) {
            this.frameAddress = frameAddress;
        }

        public final void setInProject(Boolean inProject) {
            this.inProject = inProject;
        }

        public final void setLineNumber(Integer lineNumber) {
            this.lineNumber = lineNumber;
        }

        public final void setLoadAddress(Long loadAddress) {
            this.loadAddress = loadAddress;
        }

        public final void setMethod(String method) {
            this.method = method;
        }

        public final void setSymbolAddress(Long symbolAddress) {
            this.symbolAddress = symbolAddress;
        }

        public final void setType(String type) {
            this.type = type;
        }

        /**
         * Lists the fields in constructor-parameter order; StringBuilder writes a null as the text
         * null. For example, new StacktraceElement("run", "Main.java", 12, null, null, null, null,
         * null, null) gives StacktraceElement(method=run, file=Main.java, lineNumber=12,
         * frameAddress=null, symbolAddress=null, loadAddress=null, type=null, inProject=null,
         * buildId=null).
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("StacktraceElement(method=");
            sb.append(this.method);
            sb.append(", ");
            sb.append("file=");
            sb.append(this.file);
            sb.append(", ");
            sb.append("lineNumber=");
            sb.append(this.lineNumber);
            sb.append(", ");
            sb.append("frameAddress=");
            sb.append(this.frameAddress);
            sb.append(", ");
            sb.append("symbolAddress=");
            sb.append(this.symbolAddress);
            sb.append(", ");
            sb.append("loadAddress=");
            sb.append(this.loadAddress);
            sb.append(", ");
            sb.append("type=");
            sb.append(this.type);
            sb.append(", ");
            sb.append("inProject=");
            sb.append(this.inProject);
            sb.append(", ");
            sb.append("buildId=");
            sb.append(this.buildId);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Needed once a parameterized constructor exists, because Java then supplies no default
         * one; Gson can use it to create instances, and the full constructor calls it through
         * this().
         */
        public StacktraceElement() {
        }
    }

    /**
     * Returns whatever setApiKey stored, or null if it was never called.
     */
    public final String getApiKey() {
        return apiKey;
    }

    /**
     * Returns whatever setPayloadVersion stored, or null if it was never called.
     */
    public final String getPayloadVersion() {
        return payloadVersion;
    }
}
