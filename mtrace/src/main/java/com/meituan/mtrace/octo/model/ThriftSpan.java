/*
 * Holds one span's trace id, span id, name, local and remote endpoints, start, duration,
 * client-side flag and string annotations, and converts it to and from a Thrift protocol. The four
 * primitive fields record presence in a bit vector, because their zero or false values cannot mean
 * absent; the other fields count as set when non-null. isSet drives write, compareTo and equals,
 * so a field is written or compared only when present. read accepts fields by id in any order, and
 * the static block publishes per-field metadata built from the _Fields table.
 */
package com.meituan.mtrace.octo.model;

import com.meituan.mtrace.thrift.TBase;
import com.meituan.mtrace.thrift.TBaseHelper;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.TFieldIdEnum;
import com.meituan.mtrace.thrift.TFieldRequirementType;
import com.meituan.mtrace.thrift.meta_data.FieldMetaData;
import com.meituan.mtrace.thrift.meta_data.FieldValueMetaData;
import com.meituan.mtrace.thrift.meta_data.ListMetaData;
import com.meituan.mtrace.thrift.meta_data.StructMetaData;
import com.meituan.mtrace.thrift.protocol.TField;
import com.meituan.mtrace.thrift.protocol.TList;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolUtil;
import com.meituan.mtrace.thrift.protocol.TStruct;
import com.meituan.mtrace.thrift.protocol.TType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Thrift struct for one span as uploaded to the Octo log collector inside a ThriftSpanList.
 */
public class ThriftSpan implements TBase<ThriftSpan, ThriftSpan._Fields>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("ThriftSpan");
    /**
     * Each descriptor's id and wire type must agree with the matching _Fields constant. read
     * checks incoming types against _Fields, while write emits these descriptors, so a mismatch
     * would make this class reject its own output.
     */
    private static final TField TRACE_ID_FIELD_DESC = new TField("traceId", TType.I64, (short) 1);
    private static final TField SPAN_ID_FIELD_DESC = new TField("spanId", TType.STRING, (short) 2);
    private static final TField SPAN_NAME_FIELD_DESC = new TField("spanName", TType.STRING, (short) 3);
    private static final TField LOCAL_FIELD_DESC = new TField("local", TType.STRUCT, (short) 4);
    private static final TField REMOTE_FIELD_DESC = new TField("remote", TType.STRUCT, (short) 5);
    private static final TField START_FIELD_DESC = new TField("start", TType.I64, (short) 6);
    private static final TField DURATION_FIELD_DESC = new TField("duration", TType.I32, (short) 7);
    private static final TField CLIENT_SIDE_FIELD_DESC = new TField("clientSide", TType.BOOL, (short) 8);
    private static final TField ANNOTATIONS_FIELD_DESC = new TField("annotations", TType.LIST, (short) 9);
    /**
     * Bit positions in __isset_bit_vector; only the four primitive fields have one, numbered 0 to
     * 3.
     */
    private static final int __TRACEID_ISSET_ID = 0;
    private static final int __START_ISSET_ID = 1;
    private static final int __DURATION_ISSET_ID = 2;
    private static final int __CLIENTSIDE_ISSET_ID = 3;
    public long traceId;
    public String spanId;
    public String spanName;
    public Endpoint local;
    public Endpoint remote;
    public long start;
    public int duration;
    public boolean clientSide;
    public List<String> annotations;
    /**
     * A set bit means the field was assigned through its setter or read from the wire, even when
     * the value is 0 or false.
     */
    private BitSet __isset_bit_vector = new BitSet(4);

    public ThriftSpan() {
    }

    /**
     * Presence bits and scalar values are taken over as they are. Each endpoint is a new Endpoint
     * built from the other's, and annotations get a fresh ArrayList, so adding to one span's list
     * leaves the other's unchanged; the strings themselves are immutable and shared.
     */
    public ThriftSpan(ThriftSpan other) {
        // Clearing and then OR-ing leaves exactly other's bits.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.traceId = other.traceId;
        this.spanId = other.spanId;
        this.spanName = other.spanName;
        if (other.local != null) {
            this.local = new Endpoint(other.local);
        }
        if (other.remote != null) {
            this.remote = new Endpoint(other.remote);
        }
        this.start = other.start;
        this.duration = other.duration;
        this.clientSide = other.clientSide;
        if (other.annotations != null) {
            this.annotations = new ArrayList<String>(other.annotations);
        }
    }

    public ThriftSpan deepCopy() {
        return new ThriftSpan(this);
    }

    /**
     * Returns every field to its Java default and drops all presence bits, so a following write
     * emits only the stop marker.
     */
    public void clear() {
        __isset_bit_vector.clear();
        this.traceId = 0;
        this.spanId = null;
        this.spanName = null;
        this.local = null;
        this.remote = null;
        this.start = 0;
        this.duration = 0;
        this.clientSide = false;
        this.annotations = null;
    }

    public long getTraceId() {
        return this.traceId;
    }

    public ThriftSpan setTraceId(long traceId) {
        this.traceId = traceId;
        // Setters for primitive fields also mark the field present: setTraceId(0) still makes
        // write emit traceId 0, while a span that never had it set writes no traceId at all.
        __isset_bit_vector.set(__TRACEID_ISSET_ID);
        return this;
    }

    public String getSpanId() {
        return this.spanId;
    }

    /**
     * Object fields have no presence bit; passing null here makes the field unset for isSet and
     * write.
     */
    public ThriftSpan setSpanId(String spanId) {
        this.spanId = spanId;
        return this;
    }

    public String getSpanName() {
        return this.spanName;
    }

    public ThriftSpan setSpanName(String spanName) {
        this.spanName = spanName;
        return this;
    }

    public Endpoint getLocal() {
        return this.local;
    }

    public ThriftSpan setLocal(Endpoint local) {
        this.local = local;
        return this;
    }

    public Endpoint getRemote() {
        return this.remote;
    }

    public ThriftSpan setRemote(Endpoint remote) {
        this.remote = remote;
        return this;
    }

    public long getStart() {
        return this.start;
    }

    public ThriftSpan setStart(long start) {
        this.start = start;
        __isset_bit_vector.set(__START_ISSET_ID);
        return this;
    }

    public int getDuration() {
        return this.duration;
    }

    public ThriftSpan setDuration(int duration) {
        this.duration = duration;
        __isset_bit_vector.set(__DURATION_ISSET_ID);
        return this;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    public ThriftSpan setClientSide(boolean clientSide) {
        this.clientSide = clientSide;
        __isset_bit_vector.set(__CLIENTSIDE_ISSET_ID);
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this span.
     */
    public List<String> getAnnotations() {
        return this.annotations;
    }

    public ThriftSpan setAnnotations(List<String> annotations) {
        this.annotations = annotations;
        return this;
    }

    /**
     * Generic setter keyed by _Fields; a null value unsets the field instead of storing it. Values
     * must be boxed to the field's own type, e.g. a Long for TRACE_ID, or the cast throws
     * ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        if (value == null) {
            unset(field);
            return;
        }
        switch (field) {
            case TRACE_ID:
                setTraceId((Long) value);
                break;
            case SPAN_ID:
                setSpanId((String) value);
                break;
            case SPAN_NAME:
                setSpanName((String) value);
                break;
            case LOCAL:
                setLocal((Endpoint) value);
                break;
            case REMOTE:
                setRemote((Endpoint) value);
                break;
            case START:
                setStart((Long) value);
                break;
            case DURATION:
                setDuration((Integer) value);
                break;
            case CLIENT_SIDE:
                setClientSide((Boolean) value);
                break;
            case ANNOTATIONS:
                setAnnotations((List<String>) value);
                break;
        }
    }

    /**
     * For a primitive only the bit is cleared and the old value stays in the field, but isSet and
     * write then ignore it.
     */
    private void unset(_Fields field) {
        switch (field) {
            case TRACE_ID:
                __isset_bit_vector.clear(__TRACEID_ISSET_ID);
                break;
            case START:
                __isset_bit_vector.clear(__START_ISSET_ID);
                break;
            case DURATION:
                __isset_bit_vector.clear(__DURATION_ISSET_ID);
                break;
            case CLIENT_SIDE:
                __isset_bit_vector.clear(__CLIENTSIDE_ISSET_ID);
                break;
            case SPAN_ID:
                this.spanId = null;
                break;
            case SPAN_NAME:
                this.spanName = null;
                break;
            case LOCAL:
                this.local = null;
                break;
            case REMOTE:
                this.remote = null;
                break;
            case ANNOTATIONS:
                this.annotations = null;
                break;
        }
    }

    /**
     * Primitive values come back boxed. An unset primitive still returns its stored value, so
     * callers check isSet first, as compareTo does.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TRACE_ID:
                return getTraceId();
            case SPAN_ID:
                return getSpanId();
            case SPAN_NAME:
                return getSpanName();
            case LOCAL:
                return getLocal();
            case REMOTE:
                return getRemote();
            case START:
                return getStart();
            case DURATION:
                return getDuration();
            case CLIENT_SIDE:
                return isClientSide();
            case ANNOTATIONS:
                return getAnnotations();
        }
        // Reached only if a _Fields constant has no case above.
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TRACE_ID:
                return __isset_bit_vector.get(__TRACEID_ISSET_ID);
            case SPAN_ID:
                return this.spanId != null;
            case SPAN_NAME:
                return this.spanName != null;
            case LOCAL:
                return this.local != null;
            case REMOTE:
                return this.remote != null;
            case START:
                return __isset_bit_vector.get(__START_ISSET_ID);
            case DURATION:
                return __isset_bit_vector.get(__DURATION_ISSET_ID);
            case CLIENT_SIDE:
                return __isset_bit_vector.get(__CLIENTSIDE_ISSET_ID);
            case ANNOTATIONS:
                return this.annotations != null;
        }
        throw new IllegalStateException();
    }

    /**
     * Two spans are equal when compareTo finds every field the same in presence and value.
     */
    public boolean equals(Object that) {
        return that instanceof ThriftSpan && compareTo((ThriftSpan) that) == 0;
    }

    /**
     * A constant keeps hashCode consistent with equals, since two equal spans always get the same
     * value; hash-based collections place every span in one bucket.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order; an unset field sorts before a set one.
     */
    public int compareTo(ThriftSpan other) {
        // Differs only for subclasses; spans of different classes order by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        for (_Fields field : _Fields.values()) {
            // Example: this span has spanId set and other does not. Boolean true compared with
            // false gives 1, so this span sorts after other and later fields are never looked at.
            // Fields go in declaration order, which is id order.
            int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
            if (lastComparison == 0 && isSet(field)) {
                // Values are compared only when both sides have the field, so null object fields
                // never reach TBaseHelper.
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
            // Example: a field with id 10, or id 7 sent as I64 instead of I32, is skipped whole,
            // so input carrying extra or differently typed fields still parses.
            _Fields known = _Fields.findByThriftId(field.id);
            if (known == null || known.type != field.type) {
                TProtocolUtil.skip(iprot, field.type);
                // readFieldEnd runs here as well because continue bypasses the call after the
                // switch.
                iprot.readFieldEnd();
                continue;
            }
            switch (known) {
                case TRACE_ID:
                    // Primitives go through their setters so their presence bits get set; object
                    // fields are assigned directly, and being non-null is what marks them present.
                    setTraceId(iprot.readI64());
                    break;
                case SPAN_ID:
                    this.spanId = iprot.readString();
                    break;
                case SPAN_NAME:
                    this.spanName = iprot.readString();
                    break;
                case LOCAL:
                    // A fresh Endpoint reads its own nested struct, including that struct's stop
                    // marker, before control returns to this loop.
                    this.local = new Endpoint();
                    this.local.read(iprot);
                    break;
                case REMOTE:
                    this.remote = new Endpoint();
                    this.remote.read(iprot);
                    break;
                case START:
                    setStart(iprot.readI64());
                    break;
                case DURATION:
                    setDuration(iprot.readI32());
                    break;
                case CLIENT_SIDE:
                    setClientSide(iprot.readBool());
                    break;
                case ANNOTATIONS:
                    // The list header gives the element count, and exactly that many strings are
                    // read before readListEnd. A list of size 0 yields an empty ArrayList, which
                    // still counts as set.
                    TList list = iprot.readListBegin();
                    this.annotations = new ArrayList<String>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        this.annotations.add(iprot.readString());
                    }
                    iprot.readListEnd();
                    break;
            }
            // Closes each accepted field; skipped fields closed theirs before continue.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Writes present fields in id order 1 to 9, each framed by field begin and end, then the stop
     * marker that read loops until. Unset primitives and null objects are left out entirely rather
     * than written as defaults.
     */
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (isSet(_Fields.TRACE_ID)) {
            oprot.writeFieldBegin(TRACE_ID_FIELD_DESC);
            oprot.writeI64(this.traceId);
            oprot.writeFieldEnd();
        }
        if (this.spanId != null) {
            oprot.writeFieldBegin(SPAN_ID_FIELD_DESC);
            oprot.writeString(this.spanId);
            oprot.writeFieldEnd();
        }
        if (this.spanName != null) {
            oprot.writeFieldBegin(SPAN_NAME_FIELD_DESC);
            oprot.writeString(this.spanName);
            oprot.writeFieldEnd();
        }
        if (this.local != null) {
            oprot.writeFieldBegin(LOCAL_FIELD_DESC);
            this.local.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.remote != null) {
            oprot.writeFieldBegin(REMOTE_FIELD_DESC);
            this.remote.write(oprot);
            oprot.writeFieldEnd();
        }
        if (isSet(_Fields.START)) {
            oprot.writeFieldBegin(START_FIELD_DESC);
            oprot.writeI64(this.start);
            oprot.writeFieldEnd();
        }
        if (isSet(_Fields.DURATION)) {
            oprot.writeFieldBegin(DURATION_FIELD_DESC);
            oprot.writeI32(this.duration);
            oprot.writeFieldEnd();
        }
        if (isSet(_Fields.CLIENT_SIDE)) {
            oprot.writeFieldBegin(CLIENT_SIDE_FIELD_DESC);
            oprot.writeBool(this.clientSide);
            oprot.writeFieldEnd();
        }
        if (this.annotations != null) {
            oprot.writeFieldBegin(ANNOTATIONS_FIELD_DESC);
            // The header carries the STRING element type and the count; 3 annotations give a
            // header of size 3 followed by 3 strings.
            oprot.writeListBegin(new TList(TType.STRING, this.annotations.size()));
            for (String annotation : this.annotations) {
                oprot.writeString(annotation);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Prints every field whatever its presence, so an unset duration shows as its stored value,
     * e.g. duration:0.
     */
    public String toString() {
        return "ThriftSpan(traceId:" + traceId + ", spanId:" + spanId + ", spanName:" + spanName + ", local:" + local
                + ", remote:" + remote + ", start:" + start + ", duration:" + duration + ", clientSide:" + clientSide
                + ", annotations:" + annotations + ")";
    }

    /**
     * Maps each field to its Thrift id, name and wire type. read uses the type to reject
     * mismatched fields, and the metadata block uses it to choose the value metadata. Declaration
     * order equals id order, which both compareTo and the metadata map follow.
     */
    public static enum _Fields implements TFieldIdEnum {
        TRACE_ID((short) 1, "traceId", TType.I64),
        SPAN_ID((short) 2, "spanId", TType.STRING),
        SPAN_NAME((short) 3, "spanName", TType.STRING),
        LOCAL((short) 4, "local", TType.STRUCT),
        REMOTE((short) 5, "remote", TType.STRUCT),
        START((short) 6, "start", TType.I64),
        DURATION((short) 7, "duration", TType.I32),
        CLIENT_SIDE((short) 8, "clientSide", TType.BOOL),
        ANNOTATIONS((short) 9, "annotations", TType.LIST);

        private final short _thriftId;
        private final String _fieldName;
        private final byte type;

        /**
         * Linear scan over the nine constants; an id with no field, such as 0 or 10, gives null,
         * which read treats as a field to skip.
         */
        public static _Fields findByThriftId(int fieldId) {
            for (_Fields field : values()) {
                if (field._thriftId == fieldId) {
                    return field;
                }
            }
            return null;
        }

        private _Fields(short thriftId, String fieldName, byte type) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
            this.type = type;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Keyed by an EnumMap in _Fields order and made unmodifiable once the static block finishes.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        for (_Fields field : _Fields.values()) {
            FieldValueMetaData valueMetaData;
            // Both STRUCT fields are endpoints and the only LIST field holds strings, so the wire
            // type alone picks the metadata; a struct or list field of another kind would need its
            // own branch.
            if (field.type == TType.STRUCT) {
                valueMetaData = new StructMetaData(TType.STRUCT, Endpoint.class);
            } else if (field.type == TType.LIST) {
                valueMetaData = new ListMetaData(TType.LIST, new FieldValueMetaData(TType.STRING));
            } else {
                valueMetaData = new FieldValueMetaData(field.type);
            }
            // Every entry uses DEFAULT requirement, so no field is required, matching read's
            // acceptance of any subset of fields.
            tmpMap.put(field, new FieldMetaData(field.getFieldName(), TFieldRequirementType.DEFAULT, valueMetaData));
        }
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under ThriftSpan.class in FieldMetaData's static registry, which
        // happens once when the class is initialized.
        FieldMetaData.addStructMetaDataMap(ThriftSpan.class, metaDataMap);
    }
}
