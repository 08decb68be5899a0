/*
 * A Thrift struct whose field handling is driven by the _Fields enum. Each constant carries its
 * wire descriptor, and read, write, isSet, compareTo and metaDataMap loop over the constants
 * instead of naming fields one by one. The three primitive fields record in a BitSet whether they
 * are set. The four string fields count as set when they are not null. Setters return this, so
 * they can be chained when building a batch.
 */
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
 * Thrift struct for the number of dropped requests of one appkey, remote appkey and span name in
 * the second that starts at start.
 */
public class DropRequest implements TBase<DropRequest, DropRequest._Fields>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("DropRequest");
    /**
     * Bit positions in __isset_bit_vector for the primitive fields start, count and type; string
     * fields have no bit.
     */
    private static final int __START_ISSET_ID = 0;
    private static final int __COUNT_ISSET_ID = 1;
    private static final int __TYPE_ISSET_ID = 2;
    public String appkey;
    public String host;
    public String remoteAppkey;
    public String spanname;
    public long start;
    public long count;
    public int type;
    /**
     * A bit is set by the matching setter and cleared by clear or by setFieldValue with null.
     * write sends only fields whose bit is set.
     */
    private BitSet __isset_bit_vector = new BitSet(3);

    public DropRequest() {
    }

    /**
     * Clearing and then OR-ing leaves this copy with exactly the other's set bits. Strings are
     * immutable, so sharing their references is enough for a deep copy.
     */
    public DropRequest(DropRequest other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.appkey = other.appkey;
        this.host = other.host;
        this.remoteAppkey = other.remoteAppkey;
        this.spanname = other.spanname;
        this.start = other.start;
        this.count = other.count;
        this.type = other.type;
    }

    public DropRequest deepCopy() {
        return new DropRequest(this);
    }

    /**
     * Resets every value and bit, so a following write emits only the stop marker.
     */
    public void clear() {
        __isset_bit_vector.clear();
        this.appkey = null;
        this.host = null;
        this.remoteAppkey = null;
        this.spanname = null;
        this.start = 0;
        this.count = 0;
        this.type = 0;
    }

    public String getAppkey() {
        return this.appkey;
    }

    public DropRequest setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public String getHost() {
        return this.host;
    }

    public DropRequest setHost(String host) {
        this.host = host;
        return this;
    }

    public String getRemoteAppkey() {
        return this.remoteAppkey;
    }

    public DropRequest setRemoteAppkey(String remoteAppkey) {
        this.remoteAppkey = remoteAppkey;
        return this;
    }

    public String getSpanname() {
        return this.spanname;
    }

    public DropRequest setSpanname(String spanname) {
        this.spanname = spanname;
        return this;
    }

    public long getStart() {
        return this.start;
    }

    /**
     * Marks start as set even when the value is 0, so an explicit 0 is written while a never-set
     * start is omitted.
     */
    public DropRequest setStart(long start) {
        this.start = start;
        __isset_bit_vector.set(__START_ISSET_ID);
        return this;
    }

    public long getCount() {
        return this.count;
    }

    public DropRequest setCount(long count) {
        this.count = count;
        __isset_bit_vector.set(__COUNT_ISSET_ID);
        return this;
    }

    public int getType() {
        return this.type;
    }

    public DropRequest setType(int type) {
        this.type = type;
        __isset_bit_vector.set(__TYPE_ISSET_ID);
        return this;
    }

    /**
     * For START and COUNT the value must be a Long, and for TYPE an Integer, or the cast throws
     * ClassCastException. A null clears the set bit but leaves the old number in the field.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case APPKEY:
                setAppkey((String) value);
                break;
            case HOST:
                setHost((String) value);
                break;
            case REMOTE_APPKEY:
                setRemoteAppkey((String) value);
                break;
            case SPANNAME:
                setSpanname((String) value);
                break;
            case START:
                if (value == null) {
                    __isset_bit_vector.clear(__START_ISSET_ID);
                } else {
                    setStart((Long) value);
                }
                break;
            case COUNT:
                if (value == null) {
                    __isset_bit_vector.clear(__COUNT_ISSET_ID);
                } else {
                    setCount((Long) value);
                }
                break;
            case TYPE:
                if (value == null) {
                    __isset_bit_vector.clear(__TYPE_ISSET_ID);
                } else {
                    setType((Integer) value);
                }
                break;
        }
    }

    /**
     * Primitive fields come back boxed whether or not they are set, so START on a fresh object
     * gives 0L.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case APPKEY:
                return getAppkey();
            case HOST:
                return getHost();
            case REMOTE_APPKEY:
                return getRemoteAppkey();
            case SPANNAME:
                return getSpanname();
            case START:
                return getStart();
            case COUNT:
                return getCount();
            case TYPE:
                return getType();
        }
        // Reached only if a constant is missing from the switch above. A null field already throws
        // NullPointerException at the switch.
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case START:
                return __isset_bit_vector.get(__START_ISSET_ID);
            case COUNT:
                return __isset_bit_vector.get(__COUNT_ISSET_ID);
            case TYPE:
                return __isset_bit_vector.get(__TYPE_ISSET_ID);
            // The string fields are set exactly when they are not null.
            default:
                return getFieldValue(field) != null;
        }
    }

    public boolean equals(Object that) {
        return that instanceof DropRequest && compareTo((DropRequest) that) == 0;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order; an unset field sorts before a set one.
     */
    public int compareTo(DropRequest other) {
        // Objects of different classes are ordered by class name, before any field is compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        for (_Fields field : _Fields.values()) {
            // Boolean orders false before true, so if this start is unset and the other's is set,
            // the result is -1.
            int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
            // Values are compared only when both sides have the field set; two unset fields count
            // as equal.
            if (lastComparison == 0 && isSet(field)) {
                lastComparison = TBaseHelper.compareTo(getFieldValue(field), other.getFieldValue(field));
            }
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields in any order until the stop marker; unknown ids and unexpected wire types are
     * skipped.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            _Fields known = _Fields.findByThriftId(field.id);
            // An unknown id, or a known id arriving with a different wire type, is skipped. The
            // field then keeps whatever value it had before read.
            if (known == null || known.field.type != field.type) {
                TProtocolUtil.skip(iprot, field.type);
            } else if (field.type == TType.STRING) {
                setFieldValue(known, iprot.readString());
            } else if (field.type == TType.I64) {
                setFieldValue(known, iprot.readI64());
            } else {
                // After the string and i64 cases, the only known field type left is I32, which is
                // type.
                setFieldValue(known, iprot.readI32());
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // Fields are written in enum order, so ids go out ascending from 1 to 7.
        for (_Fields field : _Fields.values()) {
            // An unset field is left out entirely, and a reader keeps its own default for it.
            if (!isSet(field)) {
                continue;
            }
            oprot.writeFieldBegin(field.field);
            Object value = getFieldValue(field);
            if (field.field.type == TType.STRING) {
                oprot.writeString((String) value);
            } else if (field.field.type == TType.I64) {
                oprot.writeI64((Long) value);
            } else {
                oprot.writeI32((Integer) value);
            }
            oprot.writeFieldEnd();
        }
        // The stop marker is what makes a reader's field loop end.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "DropRequest(appkey:" + appkey + ", host:" + host + ", remoteAppkey:" + remoteAppkey + ", spanname:"
                + spanname + ", start:" + start + ", count:" + count + ", type:" + type + ")";
    }

    /**
     * Declaration order sets both the order fields are written in and the order compareTo compares
     * them.
     */
    public static enum _Fields implements TFieldIdEnum {
        APPKEY(new TField("appkey", TType.STRING, (short) 1)),
        HOST(new TField("host", TType.STRING, (short) 2)),
        REMOTE_APPKEY(new TField("remoteAppkey", TType.STRING, (short) 3)),
        SPANNAME(new TField("spanname", TType.STRING, (short) 4)),
        START(new TField("start", TType.I64, (short) 5)),
        COUNT(new TField("count", TType.I64, (short) 6)),
        TYPE(new TField("type", TType.I32, (short) 7));

        private final TField field;

        /**
         * A linear scan over the seven constants. It returns null for an unknown id, and read
         * skips such a field.
         */
        public static _Fields findByThriftId(int fieldId) {
            for (_Fields field : values()) {
                if (field.field.id == fieldId) {
                    return field;
                }
            }
            return null;
        }

        private _Fields(TField field) {
            this.field = field;
        }

        public short getThriftFieldId() {
            return this.field.id;
        }

        public String getFieldName() {
            return this.field.name;
        }
    }

    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // Built from the enum, so the names and wire types match the descriptors that write uses.
        // The map is registered under this class for lookup by Thrift's metadata utilities.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        for (_Fields field : _Fields.values()) {
            tmpMap.put(field, new FieldMetaData(field.getFieldName(), TFieldRequirementType.DEFAULT, new FieldValueMetaData(field.field.type)));
        }
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(DropRequest.class, metaDataMap);
    }
}
