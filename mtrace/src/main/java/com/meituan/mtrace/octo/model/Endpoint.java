package com.meituan.mtrace.octo.model;

import com.meituan.mtrace.thrift.TBase;
import com.meituan.mtrace.thrift.TBaseHelper;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.TFieldIdEnum;
import com.meituan.mtrace.thrift.TFieldRequirementType;
import com.meituan.mtrace.thrift.meta_data.FieldMetaData;
import com.meituan.mtrace.thrift.meta_data.FieldValueMetaData;
import com.meituan.mtrace.thrift.protocol.TField;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolUtil;
import com.meituan.mtrace.thrift.protocol.TStruct;
import com.meituan.mtrace.thrift.protocol.TType;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Thrift struct for one side of a span: ip packed into an i32, port as i16, and the app key.
 */
public class Endpoint implements TBase<Endpoint, Endpoint._Fields>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("Endpoint");
    /**
     * These ids and wire types must match the literal checks in read; changing one without the
     * other makes read skip that field.
     */
    private static final TField IP_FIELD_DESC = new TField("ip", TType.I32, (short) 1);
    private static final TField PORT_FIELD_DESC = new TField("port", TType.I16, (short) 2);
    private static final TField APP_KEY_FIELD_DESC = new TField("appKey", TType.STRING, (short) 3);
    private static final int __IP_ISSET_ID = 0;
    private static final int __PORT_ISSET_ID = 1;
    public int ip;
    /**
     * Java short is signed, so a port above 32767 is stored as a negative number: 40000 becomes
     * -25536.
     */
    public short port;
    public String appKey;
    private BitSet __isset_bit_vector = new BitSet(2);

    public Endpoint() {
    }

    /**
     * Marks ip and port as set. appKey counts as set only if the argument is not null.
     */
    public Endpoint(int ip, short port, String appKey) {
        this();
        setIp(ip);
        setPort(port);
        this.appKey = appKey;
    }

    /**
     * Copies the set bits exactly. The String reference can be shared because strings are
     * immutable.
     */
    public Endpoint(Endpoint other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.ip = other.ip;
        this.port = other.port;
        this.appKey = other.appKey;
    }

    public Endpoint deepCopy() {
        return new Endpoint(this);
    }

    /**
     * Clears both bits and nulls appKey, so a following write emits only the stop marker.
     */
    public void clear() {
        setIpIsSet(false);
        this.ip = 0;
        setPortIsSet(false);
        this.port = 0;
        this.appKey = null;
    }

    public int getIp() {
        return this.ip;
    }

    public Endpoint setIp(int ip) {
        this.ip = ip;
        setIpIsSet(true);
        return this;
    }

    public boolean isSetIp() {
        return __isset_bit_vector.get(__IP_ISSET_ID);
    }

    public void setIpIsSet(boolean value) {
        __isset_bit_vector.set(__IP_ISSET_ID, value);
    }

    public short getPort() {
        return this.port;
    }

    public Endpoint setPort(short port) {
        this.port = port;
        setPortIsSet(true);
        return this;
    }

    public boolean isSetPort() {
        return __isset_bit_vector.get(__PORT_ISSET_ID);
    }

    public void setPortIsSet(boolean value) {
        __isset_bit_vector.set(__PORT_ISSET_ID, value);
    }

    public String getAppKey() {
        return this.appKey;
    }

    public Endpoint setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public boolean isSetAppKey() {
        return this.appKey != null;
    }

    /**
     * IP needs an Integer and PORT a Short, or the cast throws ClassCastException. A null clears
     * only the set bit and leaves the old number in place.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case IP:
                if (value == null) {
                    setIpIsSet(false);
                } else {
                    setIp((Integer) value);
                }
                break;
            case PORT:
                if (value == null) {
                    setPortIsSet(false);
                } else {
                    setPort((Short) value);
                }
                break;
            case APP_KEY:
                setAppKey((String) value);
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case IP:
                return getIp();
            case PORT:
                return getPort();
            case APP_KEY:
                return getAppKey();
        }
        // Reached only if a constant is missing from the switch. A null field throws
        // NullPointerException at the switch itself.
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case IP:
                return isSetIp();
            case PORT:
                return isSetPort();
            case APP_KEY:
                return isSetAppKey();
        }
        // A null field is rejected explicitly above, so only a constant missing from this switch
        // could reach this line.
        throw new IllegalStateException();
    }

    public boolean equals(Object that) {
        return that instanceof Endpoint && compareTo((Endpoint) that) == 0;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Compares ip, then port, then appKey. At each step an unset field sorts before a set one, and
     * values are compared only when both sides have the field set.
     */
    public int compareTo(Endpoint other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetIp()).compareTo(other.isSetIp());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The assignment inside the condition records the comparison, so a non-zero result is
        // returned directly.
        if (isSetIp() && (lastComparison = TBaseHelper.compareTo(this.ip, other.ip)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetPort()).compareTo(other.isSetPort());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPort() && (lastComparison = TBaseHelper.compareTo(this.port, other.port)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetAppKey()).compareTo(other.isSetAppKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAppKey()) {
            return TBaseHelper.compareTo(this.appKey, other.appKey);
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // A field is taken only when both its id and its wire type match. An ip sent with any
            // type other than I32 is skipped.
            if (field.id == 1 && field.type == TType.I32) {
                setIp(iprot.readI32());
            } else if (field.id == 2 && field.type == TType.I16) {
                setPort(iprot.readI16());
            } else if (field.id == 3 && field.type == TType.STRING) {
                // Assigns directly, with the same effect as setAppKey, since appKey's set state is
                // just whether it is non-null.
                this.appKey = iprot.readString();
            } else {
                // Unknown ids and mismatched types are consumed and discarded, so newer senders
                // with extra fields can still be read.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // An object built with the no-argument constructor that only had setAppKey called writes
        // just the appKey field.
        if (isSetIp()) {
            oprot.writeFieldBegin(IP_FIELD_DESC);
            oprot.writeI32(this.ip);
            oprot.writeFieldEnd();
        }
        if (isSetPort()) {
            oprot.writeFieldBegin(PORT_FIELD_DESC);
            oprot.writeI16(this.port);
            oprot.writeFieldEnd();
        }
        if (this.appKey != null) {
            oprot.writeFieldBegin(APP_KEY_FIELD_DESC);
            oprot.writeString(this.appKey);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Endpoint(ip:" + this.ip + ", port:" + this.port + ", appKey:" + this.appKey + ")";
    }

    public static enum _Fields implements TFieldIdEnum {
        IP((short) 1, "ip"),
        PORT((short) 2, "port"),
        APP_KEY((short) 3, "appKey");

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for an id outside 1 to 3.
         */
        public static _Fields findByThriftId(int fieldId) {
            for (_Fields field : values()) {
                if (field._thriftId == fieldId) {
                    return field;
                }
            }
            return null;
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // The metadata names and types are written out here by hand and must be kept in line with
        // the field descriptors above.
        tmpMap.put(_Fields.IP, new FieldMetaData("ip", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.PORT, new FieldMetaData("port", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I16)));
        tmpMap.put(_Fields.APP_KEY, new FieldMetaData("appKey", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Endpoint.class, metaDataMap);
    }
}
