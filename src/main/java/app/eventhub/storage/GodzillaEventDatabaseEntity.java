/*
 * Room entity for table godzilla_events, holding one immutable row per recorded event keyed by
 * EventId. Each row carries the event's identity, timing, type and priority, the sending
 * application, brand and market, optional user and device data, and JSON payload text. The
 * GodzillaEventPriority column has an index named GodzillaEventPriorityIndex, which speeds queries
 * that filter or sort by priority. A second constructor replaces chosen optional arguments with
 * defaults according to a bit mask, then delegates to the main constructor, which performs every
 * null check. equals, hashCode and toString cover all 22 columns.
 */
package app.eventhub.storage;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixtatix.domain.GodzillaEventPriority;
import com.ixtatix.godzilla.events.GodzillaEventType;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * @property eventId the unique ID of an event. This property is the primary key of the entity
 * @property eventName the name of this event
 * @property eventOccurredAt the time when this event occurred
 * @property eventSerialNumber the serial number for this event
 * @property godzillaEventType the type of this event
 * @property godzillaEventPriority the priority of this event
 * @property eventVersion the event version
 * @property schemaVersion the schema version
 * @property applicationName the application name that initiated this event
 * @property applicationVersion the application version that initiated this event
 * @property applicationPlatform the platform this event is running on
 * @property applicationInstallationId the application installation ID
 * @property brandId the brand ID
 * @property marketId the market ID
 * @property consentKey the consent key
 * @property testIdentifier the test identifier
 * @property machineId the machine ID
 * @property identityProvider the identity provider
 * @property identity the identity
 * @property deviceJson the device as JSON
 * @property otherDevicesJson the other devices as JSON
 * @property propertiesJson the properties of the event as JSON
 */
@Entity(tableName = "godzilla_events", indices = {@Index(value = {"GodzillaEventPriority"}, name = "GodzillaEventPriorityIndex")})
public final class GodzillaEventDatabaseEntity {

    // EventId must be unique per row. What a duplicate insert does depends on the conflict
    // strategy of the DAO doing the insert.
    @PrimaryKey
    @ColumnInfo(name = "EventId") public final String eventId;
    // The event name is also the key that EventPriorityMapper uses to look up a priority, and it
    // is the primary key of the event_type_serial_number records.
    @ColumnInfo(name = "EventName") public final String eventName;
    // Room cannot store Date or List<String> columns by itself, so converters for these types must
    // be registered on the database.
    @ColumnInfo(name = "EventOccurredAt") public final Date eventOccurredAt;
    // An Integer rather than an int, so the serial number may be absent; the mask constructor sets
    // it to null.
    @ColumnInfo(name = "EventSerialNumber") public final Integer eventSerialNumber;
    @ColumnInfo(name = "GodzillaEventType") public final GodzillaEventType godzillaEventType;
    // This column backs the priority index. Its stored value comes from a type converter, such as
    // GodzillaEventPriorityConverter.priorityToInt.
    @ColumnInfo(name = "GodzillaEventPriority") public final GodzillaEventPriority godzillaEventPriority;
    // EventVersion and SchemaVersion are required strings, and no format is checked here.
    @ColumnInfo(name = "EventVersion") public final String eventVersion;
    @ColumnInfo(name = "SchemaVersion") public final String schemaVersion;
    // ApplicationName through MarketId describe the sending application and its brand and market;
    // all six are required.
    @ColumnInfo(name = "ApplicationName") public final String applicationName;
    @ColumnInfo(name = "ApplicationVersion") public final String applicationVersion;
    @ColumnInfo(name = "ApplicationPlatform") public final String applicationPlatform;
    @ColumnInfo(name = "ApplicationInstallationId") public final String applicationInstallationId;
    @ColumnInfo(name = "BrandId") public final String brandId;
    @ColumnInfo(name = "MarketId") public final String marketId;
    // ConsentKey through Properties are the optional columns, and the constructor checks none of
    // them.
    @ColumnInfo(name = "ConsentKey") public final String consentKey;
    @ColumnInfo(name = "TestIdentifier") public final String testIdentifier;
    @ColumnInfo(name = "MachineId") public final String machineId;
    @ColumnInfo(name = "IdentityProvider") public final String identityProvider;
    @ColumnInfo(name = "Identity") public final String identity;
    // Device and Properties hold JSON as plain text; nothing here parses or validates it.
    @ColumnInfo(name = "Device") public final String deviceJson;
    // A null value here is allowed and is what the mask constructor supplies when its bit is set.
    @ColumnInfo(name = "OtherDevices") public final List<String> otherDevicesJson;
    @ColumnInfo(name = "Properties") public final String propertiesJson;

    public GodzillaEventDatabaseEntity(String eventId, String eventName, Date eventOccurredAt, Integer eventSerialNumber,
                                       GodzillaEventType godzillaEventType, GodzillaEventPriority godzillaEventPriority,
                                       String eventVersion, String schemaVersion, String applicationName,
                                       String applicationVersion, String applicationPlatform, String applicationInstallationId,
                                       String brandId, String marketId, String consentKey, String testIdentifier, String machineId,
                                       String identityProvider, String identity, String deviceJson,
                                       List<String> otherDevicesJson, String propertiesJson) {
        // Thirteen arguments are required and fail fast on null: eventId through marketId, except
        // eventSerialNumber. eventSerialNumber and the eight arguments after marketId may be null.
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(eventOccurredAt, "eventOccurredAt");
        Intrinsics.checkParameterIsNotNull(godzillaEventType, "godzillaEventType");
        Intrinsics.checkParameterIsNotNull(godzillaEventPriority, "godzillaEventPriority");
        Intrinsics.checkParameterIsNotNull(eventVersion, "eventVersion");
        Intrinsics.checkParameterIsNotNull(schemaVersion, "schemaVersion");
        Intrinsics.checkParameterIsNotNull(applicationName, "applicationName");
        Intrinsics.checkParameterIsNotNull(applicationVersion, "applicationVersion");
        Intrinsics.checkParameterIsNotNull(applicationPlatform, "applicationPlatform");
        Intrinsics.checkParameterIsNotNull(applicationInstallationId, "applicationInstallationId");
        Intrinsics.checkParameterIsNotNull(brandId, "brandId");
        Intrinsics.checkParameterIsNotNull(marketId, "marketId");
        // Values are stored exactly as passed. The otherDevicesJson list reference is kept as is,
        // so later changes to the caller's list show through this entity.
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventOccurredAt = eventOccurredAt;
        this.eventSerialNumber = eventSerialNumber;
        this.godzillaEventType = godzillaEventType;
        this.godzillaEventPriority = godzillaEventPriority;
        this.eventVersion = eventVersion;
        this.schemaVersion = schemaVersion;
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
        this.applicationPlatform = applicationPlatform;
        this.applicationInstallationId = applicationInstallationId;
        this.brandId = brandId;
        this.marketId = marketId;
        this.consentKey = consentKey;
        this.testIdentifier = testIdentifier;
        this.machineId = machineId;
        this.identityProvider = identityProvider;
        this.identity = identity;
        this.deviceJson = deviceJson;
        this.otherDevicesJson = otherDevicesJson;
        this.propertiesJson = propertiesJson;
    }

    /**
     * Applies the default value to every argument whose bit is set in defaultsMask.
     */
    public GodzillaEventDatabaseEntity(String eventId, String eventName, Date eventOccurredAt, Integer eventSerialNumber,
                                       GodzillaEventType godzillaEventType, GodzillaEventPriority godzillaEventPriority,
                                       String eventVersion, String schemaVersion, String applicationName,
                                       String applicationVersion, String applicationPlatform, String applicationInstallationId,
                                       String brandId, String marketId, String consentKey, String testIdentifier, String machineId,
                                       String identityProvider, String identity, String deviceJson,
                                       List<String> otherDevicesJson, String propertiesJson, int defaultsMask) {
        // Bit 1 << i of the mask matches the i-th argument, counting from zero. Only ten bits act:
        // 8 sets eventSerialNumber to null, 0x20 sets priority to DEFAULT, and 0x4000 through
        // 0x200000 reset consentKey through propertiesJson to "", except otherDevicesJson, which
        // becomes null. Example: mask 0x4008 sets eventSerialNumber to null and consentKey to "",
        // and every other argument passes through. All other bits are ignored, so the required
        // arguments still need non-null values, because the delegated constructor checks them.
        this(eventId, eventName, eventOccurredAt, (defaultsMask & 8) != 0 ? null : eventSerialNumber, godzillaEventType,
                (defaultsMask & 0x20) != 0 ? GodzillaEventPriority.DEFAULT : godzillaEventPriority, eventVersion,
                schemaVersion, applicationName, applicationVersion, applicationPlatform, applicationInstallationId,
                brandId, marketId,
                (defaultsMask & 0x4000) != 0 ? "" : consentKey, (0x8000 & defaultsMask) != 0 ? "" : testIdentifier,
                (0x10000 & defaultsMask) != 0 ? "" : machineId, (0x20000 & defaultsMask) != 0 ? "" : identityProvider,
                (0x40000 & defaultsMask) != 0 ? "" : identity, (0x80000 & defaultsMask) != 0 ? "" : deviceJson,
                (0x100000 & defaultsMask) != 0 ? null : otherDevicesJson,
                (defaultsMask & 0x200000) != 0 ? "" : propertiesJson);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Compares all 22 columns field by field, null-safe through Intrinsics.areEqual, so
            // two rows that share an eventId but differ in any other column are unequal.
            if (obj instanceof GodzillaEventDatabaseEntity) {
                GodzillaEventDatabaseEntity other = (GodzillaEventDatabaseEntity) obj;
                return Intrinsics.areEqual(this.eventId, other.eventId)
                        && Intrinsics.areEqual(this.eventName, other.eventName)
                        && Intrinsics.areEqual(this.eventOccurredAt, other.eventOccurredAt)
                        && Intrinsics.areEqual(this.eventSerialNumber, other.eventSerialNumber)
                        && Intrinsics.areEqual(this.godzillaEventType, other.godzillaEventType)
                        && Intrinsics.areEqual(this.godzillaEventPriority, other.godzillaEventPriority)
                        && Intrinsics.areEqual(this.eventVersion, other.eventVersion)
                        && Intrinsics.areEqual(this.schemaVersion, other.schemaVersion)
                        && Intrinsics.areEqual(this.applicationName, other.applicationName)
                        && Intrinsics.areEqual(this.applicationVersion, other.applicationVersion)
                        && Intrinsics.areEqual(this.applicationPlatform, other.applicationPlatform)
                        && Intrinsics.areEqual(this.applicationInstallationId, other.applicationInstallationId)
                        && Intrinsics.areEqual(this.brandId, other.brandId)
                        && Intrinsics.areEqual(this.marketId, other.marketId)
                        && Intrinsics.areEqual(this.consentKey, other.consentKey)
                        && Intrinsics.areEqual(this.testIdentifier, other.testIdentifier)
                        && Intrinsics.areEqual(this.machineId, other.machineId)
                        && Intrinsics.areEqual(this.identityProvider, other.identityProvider)
                        && Intrinsics.areEqual(this.identity, other.identity)
                        && Intrinsics.areEqual(this.deviceJson, other.deviceJson)
                        && Intrinsics.areEqual(this.otherDevicesJson, other.otherDevicesJson)
                        && Intrinsics.areEqual(this.propertiesJson, other.propertiesJson);
            }
            // Returned for null or for any object that is not this entity type.
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same 22 fields in declaration order, with 0 for
        // null, so it stays consistent with equals; int overflow simply wraps. Example of the
        // first two steps: an eventId hash of 3 and an eventName hash of 5 give 3 * 31 + 5 = 98
        // before the next field is added.
        int result = eventId != null ? eventId.hashCode() : 0;
        result = result * 31 + (eventName != null ? eventName.hashCode() : 0);
        result = result * 31 + (eventOccurredAt != null ? eventOccurredAt.hashCode() : 0);
        result = result * 31 + (eventSerialNumber != null ? eventSerialNumber.hashCode() : 0);
        result = result * 31 + (godzillaEventType != null ? godzillaEventType.hashCode() : 0);
        result = result * 31 + (godzillaEventPriority != null ? godzillaEventPriority.hashCode() : 0);
        result = result * 31 + (eventVersion != null ? eventVersion.hashCode() : 0);
        result = result * 31 + (schemaVersion != null ? schemaVersion.hashCode() : 0);
        result = result * 31 + (applicationName != null ? applicationName.hashCode() : 0);
        result = result * 31 + (applicationVersion != null ? applicationVersion.hashCode() : 0);
        result = result * 31 + (applicationPlatform != null ? applicationPlatform.hashCode() : 0);
        result = result * 31 + (applicationInstallationId != null ? applicationInstallationId.hashCode() : 0);
        result = result * 31 + (brandId != null ? brandId.hashCode() : 0);
        result = result * 31 + (marketId != null ? marketId.hashCode() : 0);
        result = result * 31 + (consentKey != null ? consentKey.hashCode() : 0);
        result = result * 31 + (testIdentifier != null ? testIdentifier.hashCode() : 0);
        result = result * 31 + (machineId != null ? machineId.hashCode() : 0);
        result = result * 31 + (identityProvider != null ? identityProvider.hashCode() : 0);
        result = result * 31 + (identity != null ? identity.hashCode() : 0);
        result = result * 31 + (deviceJson != null ? deviceJson.hashCode() : 0);
        result = result * 31 + (otherDevicesJson != null ? otherDevicesJson.hashCode() : 0);
        result = result * 31 + (propertiesJson != null ? propertiesJson.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order under its Java name rather than its column name.
        StringBuilder sb = new StringBuilder("GodzillaEventDatabaseEntity(eventId=");
        sb.append(this.eventId);
        sb.append(", eventName=");
        sb.append(this.eventName);
        sb.append(", eventOccurredAt=");
        sb.append(this.eventOccurredAt);
        sb.append(", eventSerialNumber=");
        sb.append(this.eventSerialNumber);
        sb.append(", godzillaEventType=");
        sb.append(this.godzillaEventType);
        sb.append(", godzillaEventPriority=");
        sb.append(this.godzillaEventPriority);
        sb.append(", eventVersion=");
        sb.append(this.eventVersion);
        sb.append(", schemaVersion=");
        sb.append(this.schemaVersion);
        sb.append(", applicationName=");
        sb.append(this.applicationName);
        sb.append(", applicationVersion=");
        sb.append(this.applicationVersion);
        sb.append(", applicationPlatform=");
        sb.append(this.applicationPlatform);
        sb.append(", applicationInstallationId=");
        sb.append(this.applicationInstallationId);
        sb.append(", brandId=");
        sb.append(this.brandId);
        sb.append(", marketId=");
        sb.append(this.marketId);
        sb.append(", consentKey=");
        sb.append(this.consentKey);
        sb.append(", testIdentifier=");
        sb.append(this.testIdentifier);
        sb.append(", machineId=");
        sb.append(this.machineId);
        sb.append(", identityProvider=");
        sb.append(this.identityProvider);
        sb.append(", identity=");
        sb.append(this.identity);
        sb.append(", deviceJson=");
        sb.append(this.deviceJson);
        sb.append(", otherDevicesJson=");
        sb.append(this.otherDevicesJson);
        sb.append(", propertiesJson=");
        sb.append(this.propertiesJson);
        sb.append(")");
        return sb.toString();
    }
}
