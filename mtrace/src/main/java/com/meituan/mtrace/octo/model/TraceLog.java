/*
 * Holds one record of sixteen fields, eight strings and eight numbers, and moves it to and from
 * the Thrift wire format. Data comes in through typed setters, through the generic setFieldValue
 * keyed by _Fields, or through read() from a protocol. It leaves through getters, write(),
 * toString() or Java serialization, which wraps write() and read() around a compact protocol
 * stream. A string counts as present when it is non-null, and each numeric field has its own bit
 * in a shared BitSet that setters, clear(), read() and the copy constructor keep in step with the
 * value. The bits drive isSet() and compareTo() but not write() or equals(), so after clear() a
 * write() then read() round trip yields numbers that are 0 yet marked set.
 */
package com.meituan.mtrace.octo.model;

import com.meituan.mtrace.thrift.TBase;
import com.meituan.mtrace.thrift.TBaseHelper;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.TFieldIdEnum;
import com.meituan.mtrace.thrift.TFieldRequirementType;
import com.meituan.mtrace.thrift.meta_data.FieldMetaData;
import com.meituan.mtrace.thrift.meta_data.FieldValueMetaData;
import com.meituan.mtrace.thrift.protocol.TCompactProtocol;
import com.meituan.mtrace.thrift.protocol.TField;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolUtil;
import com.meituan.mtrace.thrift.protocol.TStruct;
import com.meituan.mtrace.thrift.protocol.TType;
import com.meituan.mtrace.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Thrift struct for one trace record. A string field counts as set when it is non-null. The eight
 * numeric fields have no null, so each carries its own bit in __isset_bit_vector. Java
 * serialization goes through the Thrift compact encoding; see writeObject and readObject.
 */
public class TraceLog implements TBase<TraceLog, TraceLog._Fields>, Serializable, Cloneable {
    /**
     * Used only by write(), which passes it to writeStructBegin. read() ignores whatever
     * readStructBegin returns, so the name is never checked on input.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TraceLog");
    /**
     * The field ids and type codes here are the wire contract. They must match _Fields, the cases
     * in read() and any peer decoding this struct. Changing an id breaks compatibility with data
     * already written.
     */
    private static final TField TRACE_ID_FIELD_DESC = new TField("traceId", TType.STRING, (short) 1);
    private static final TField SPAN_ID_FIELD_DESC = new TField("spanId", TType.STRING, (short) 2);
    private static final TField SPAN_NAME_FIELD_DESC = new TField("spanName", TType.STRING, (short) 3);
    private static final TField LOCAL_APP_KEY_FIELD_DESC = new TField("localAppKey", TType.STRING, (short) 4);
    private static final TField LOCAL_HOST_FIELD_DESC = new TField("localHost", TType.STRING, (short) 5);
    /**
     * localPort is a Thrift i32. START below is an i64, to match its long field.
     */
    private static final TField LOCAL_PORT_FIELD_DESC = new TField("localPort", TType.I32, (short) 6);
    /**
     * Ids interleave strings and numbers: remoteAppKey is 7, right after the i32 localPort at 6.
     * The id, not the position in this list, is what read() switches on.
     */
    private static final TField REMOTE_APP_KEY_FIELD_DESC = new TField("remoteAppKey", TType.STRING, (short) 7);
    private static final TField REMOTE_HOST_FIELD_DESC = new TField("remoteHost", TType.STRING, (short) 8);
    private static final TField REMOTE_PORT_FIELD_DESC = new TField("remotePort", TType.I32, (short) 9);
    /**
     * The only 64-bit field. Its descriptor, the I64 case in read() and the I64 metadata entry
     * must all agree, or read() will skip the value as a type mismatch.
     */
    private static final TField START_FIELD_DESC = new TField("start", TType.I64, (short) 10);
    private static final TField COST_FIELD_DESC = new TField("cost", TType.I32, (short) 11);
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short) 12);
    private static final TField STATUS_FIELD_DESC = new TField("status", TType.I32, (short) 13);
    private static final TField COUNT_FIELD_DESC = new TField("count", TType.I32, (short) 14);
    private static final TField DEBUG_FIELD_DESC = new TField("debug", TType.I32, (short) 15);
    /**
     * extend has the highest id, 16, and is the last field write() emits before the STOP marker.
     */
    private static final TField EXTEND_FIELD_DESC = new TField("extend", TType.STRING, (short) 16);
    /**
     * For public string fields, assigning null directly is the same as unsetting them.
     */
    public String traceId;
    public String spanId;
    public String spanName;
    public String localAppKey;
    public String localHost;
    /**
     * Assigning a public primitive field directly bypasses its bit. isSetLocalPort() stays false
     * until a setter or read() marks it, and the same holds for the other numeric fields.
     */
    public int localPort;
    public String remoteAppKey;
    public String remoteHost;
    public int remotePort;
    /**
     * The only long field. getFieldValue returns it as a Long and setFieldValue casts to Long, so
     * passing an Integer for START throws ClassCastException rather than widening.
     */
    public long start;
    public int cost;
    public int type;
    public int status;
    public int count;
    public int debug;
    public String extend;
    /**
     * These are the bit indices of the eight primitive fields in __isset_bit_vector.
     */
    private static final int __LOCALPORT_ISSET_ID = 0;
    private static final int __REMOTEPORT_ISSET_ID = 1;
    private static final int __START_ISSET_ID = 2;
    private static final int __COST_ISSET_ID = 3;
    private static final int __TYPE_ISSET_ID = 4;
    private static final int __STATUS_ISSET_ID = 5;
    private static final int __COUNT_ISSET_ID = 6;
    /**
     * The highest index is 7, so eight bits cover every numeric field, which matches the size 8
     * given to the BitSet below.
     */
    private static final int __DEBUG_ISSET_ID = 7;
    /**
     * One bit per primitive field records whether it was explicitly assigned. String fields use
     * null for the same purpose.
     */
    private BitSet __isset_bit_vector = new BitSet(8);
    /**
     * Filled once in the static block as an EnumMap, then wrapped as unmodifiable. Any code can
     * look up a field's name, requirement level and Thrift type by its _Fields constant.
     */
    public static final Map<TraceLog._Fields, FieldMetaData> metaDataMap;

    /**
     * Relies on the field initializers alone: strings are null, numbers are 0 and the BitSet is
     * empty, so isSet() is false for all sixteen fields.
     */
    public TraceLog() {
    }

    /**
     * Marks every primitive field as set, even when the argument is 0. A string field counts as
     * set only when its argument is non-null.
     */
    public TraceLog(final String traceId, final String spanId, final String spanName, final String localAppKey, final String localHost, final int localPort, final String remoteAppKey, final String remoteHost, final int remotePort, final long start, final int cost, final int type, final int status, final int count, final int debug, final String extend) {
        this();
        this.traceId = traceId;
        this.spanId = spanId;
        this.spanName = spanName;
        this.localAppKey = localAppKey;
        this.localHost = localHost;
        this.localPort = localPort;
        this.setLocalPortIsSet(true);
        this.remoteAppKey = remoteAppKey;
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.setRemotePortIsSet(true);
        this.start = start;
        this.setStartIsSet(true);
        this.cost = cost;
        this.setCostIsSet(true);
        this.type = type;
        this.setTypeIsSet(true);
        this.status = status;
        this.setStatusIsSet(true);
        this.count = count;
        this.setCountIsSet(true);
        this.debug = debug;
        this.setDebugIsSet(true);
        this.extend = extend;
    }

    /**
     * The isset bits are copied first, so primitive presence matches the source. Strings are
     * immutable and shared by reference. Primitives are copied whether or not their bit is set.
     */
    public TraceLog(final TraceLog other) {
        // After clear() and or(), bit i here equals bit i of other. A field unset in the source
        // stays unset in the copy even though its number is copied below.
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        // A null source string would leave this field at its initial null anyway, so the guard
        // does not change the outcome for strings.
        if (other.isSetTraceId()) {
            this.traceId = other.traceId;
        }
        if (other.isSetSpanId()) {
            this.spanId = other.spanId;
        }
        if (other.isSetSpanName()) {
            this.spanName = other.spanName;
        }
        if (other.isSetLocalAppKey()) {
            this.localAppKey = other.localAppKey;
        }
        if (other.isSetLocalHost()) {
            this.localHost = other.localHost;
        }
        // Copied whether or not the source bit is set. For example, a source holding 8080 with its
        // bit cleared gives a copy that also holds 8080 with its bit clear, so equals() between
        // them stays true.
        this.localPort = other.localPort;
        if (other.isSetRemoteAppKey()) {
            this.remoteAppKey = other.remoteAppKey;
        }
        if (other.isSetRemoteHost()) {
            this.remoteHost = other.remoteHost;
        }
        this.remotePort = other.remotePort;
        this.start = other.start;
        this.cost = other.cost;
        this.type = other.type;
        this.status = other.status;
        this.count = other.count;
        this.debug = other.debug;
        if (other.isSetExtend()) {
            this.extend = other.extend;
        }
    }

    /**
     * The copy shares nothing mutable with this object: it gets its own bit vector, and every
     * other field is a string or a primitive.
     */
    public TraceLog deepCopy() {
        // Because bits and values are both duplicated, the result equals this object and
        // compareTo() between the two returns 0.
        return new TraceLog(this);
    }

    /**
     * Returns to the state of a freshly constructed instance: strings null, primitives 0 with
     * their bits cleared.
     */
    public void clear() {
        // Strings become unset simply by being nulled. Numbers need both steps, because zeroing
        // the value alone would leave isSet() true, and clearing the bit alone would leave the old
        // number for write() and equals().
        this.traceId = null;
        this.spanId = null;
        this.spanName = null;
        this.localAppKey = null;
        this.localHost = null;
        this.setLocalPortIsSet(false);
        this.localPort = 0;
        this.remoteAppKey = null;
        this.remoteHost = null;
        this.setRemotePortIsSet(false);
        this.remotePort = 0;
        this.setStartIsSet(false);
        this.start = 0L;
        this.setCostIsSet(false);
        this.cost = 0;
        this.setTypeIsSet(false);
        this.type = 0;
        this.setStatusIsSet(false);
        this.status = 0;
        this.setCountIsSet(false);
        this.count = 0;
        this.setDebugIsSet(false);
        this.debug = 0;
        this.extend = null;
    }

    /**
     * Returns null when the field is unset; there is no default string.
     */
    public String getTraceId() {
        return this.traceId;
    }

    /**
     * Passing null is the same as calling unsetTraceId(). The same holds for every string setter.
     */
    public TraceLog setTraceId(final String traceId) {
        // Returns this so calls can be chained, as in new TraceLog().setTraceId(a).setSpanId(b).
        this.traceId = traceId;
        return this;
    }

    public void unsetTraceId() {
        this.traceId = null;
    }

    public boolean isSetTraceId() {
        // Presence is the same as non-null, so a string that was set to null reads as unset here
        // and is left out by write().
        return this.traceId != null;
    }

    /**
     * Passing true does nothing. A string field becomes set only when a non-null value is
     * assigned. Every setXIsSet for a string field behaves this way.
     */
    public void setTraceIdIsSet(final boolean value) {
        if (!value) {
            this.traceId = null;
        }
    }

    public String getSpanId() {
        return this.spanId;
    }

    public TraceLog setSpanId(final String spanId) {
        this.spanId = spanId;
        return this;
    }

    public void unsetSpanId() {
        this.spanId = null;
    }

    public boolean isSetSpanId() {
        return this.spanId != null;
    }

    public void setSpanIdIsSet(final boolean value) {
        if (!value) {
            this.spanId = null;
        }
    }

    public String getSpanName() {
        return this.spanName;
    }

    public TraceLog setSpanName(final String spanName) {
        this.spanName = spanName;
        return this;
    }

    public void unsetSpanName() {
        this.spanName = null;
    }

    public boolean isSetSpanName() {
        return this.spanName != null;
    }

    public void setSpanNameIsSet(final boolean value) {
        if (!value) {
            this.spanName = null;
        }
    }

    public String getLocalAppKey() {
        return this.localAppKey;
    }

    public TraceLog setLocalAppKey(final String localAppKey) {
        this.localAppKey = localAppKey;
        return this;
    }

    public void unsetLocalAppKey() {
        this.localAppKey = null;
    }

    public boolean isSetLocalAppKey() {
        return this.localAppKey != null;
    }

    public void setLocalAppKeyIsSet(final boolean value) {
        if (!value) {
            this.localAppKey = null;
        }
    }

    public String getLocalHost() {
        return this.localHost;
    }

    public TraceLog setLocalHost(final String localHost) {
        this.localHost = localHost;
        return this;
    }

    public void unsetLocalHost() {
        this.localHost = null;
    }

    public boolean isSetLocalHost() {
        return this.localHost != null;
    }

    public void setLocalHostIsSet(final boolean value) {
        if (!value) {
            this.localHost = null;
        }
    }

    /**
     * Returns the stored number whether or not its bit is set. A caller that must tell 0 from
     * absent has to ask isSetLocalPort() as well.
     */
    public int getLocalPort() {
        return this.localPort;
    }

    /**
     * Setting a primitive also marks it as set. Value and bit must change together: write() and
     * equals() read the value, while compareTo() and isSet() read the bit.
     */
    public TraceLog setLocalPort(final int localPort) {
        this.localPort = localPort;
        this.setLocalPortIsSet(true);
        return this;
    }

    /**
     * Clears only the bit. The stored value stays, and write() still writes it and equals() still
     * compares it.
     */
    public void unsetLocalPort() {
        this.__isset_bit_vector.clear(__LOCALPORT_ISSET_ID);
    }

    /**
     * Reads only the bit, never the value. After setLocalPort(0) this is true, while after
     * unsetLocalPort() on a field holding 9000 it is false even though getLocalPort() still
     * returns 9000.
     */
    public boolean isSetLocalPort() {
        return this.__isset_bit_vector.get(__LOCALPORT_ISSET_ID);
    }

    /**
     * Changes only the bit. Passing true marks whatever number the field holds as set, including
     * the default 0 of a fresh instance.
     */
    public void setLocalPortIsSet(final boolean value) {
        this.__isset_bit_vector.set(__LOCALPORT_ISSET_ID, value);
    }

    public String getRemoteAppKey() {
        return this.remoteAppKey;
    }

    public TraceLog setRemoteAppKey(final String remoteAppKey) {
        this.remoteAppKey = remoteAppKey;
        return this;
    }

    public void unsetRemoteAppKey() {
        this.remoteAppKey = null;
    }

    public boolean isSetRemoteAppKey() {
        return this.remoteAppKey != null;
    }

    public void setRemoteAppKeyIsSet(final boolean value) {
        if (!value) {
            this.remoteAppKey = null;
        }
    }

    public String getRemoteHost() {
        return this.remoteHost;
    }

    public TraceLog setRemoteHost(final String remoteHost) {
        this.remoteHost = remoteHost;
        return this;
    }

    public void unsetRemoteHost() {
        this.remoteHost = null;
    }

    public boolean isSetRemoteHost() {
        return this.remoteHost != null;
    }

    public void setRemoteHostIsSet(final boolean value) {
        if (!value) {
            this.remoteHost = null;
        }
    }

    public int getRemotePort() {
        return this.remotePort;
    }

    /**
     * Like every numeric setter, this writes the value first and then raises its bit, so both
     * change in the same call.
     */
    public TraceLog setRemotePort(final int remotePort) {
        this.remotePort = remotePort;
        this.setRemotePortIsSet(true);
        return this;
    }

    /**
     * As with unsetLocalPort, the stored remotePort is kept. A later write() still sends it, and a
     * reader of that output will see the field as set.
     */
    public void unsetRemotePort() {
        this.__isset_bit_vector.clear(__REMOTEPORT_ISSET_ID);
    }

    public boolean isSetRemotePort() {
        return this.__isset_bit_vector.get(__REMOTEPORT_ISSET_ID);
    }

    public void setRemotePortIsSet(final boolean value) {
        this.__isset_bit_vector.set(__REMOTEPORT_ISSET_ID, value);
    }

    public long getStart() {
        return this.start;
    }

    /**
     * Takes a full long. Field 10 travels as a Thrift i64, so values above the int range survive
     * write() and read() unchanged.
     */
    public TraceLog setStart(final long start) {
        this.start = start;
        this.setStartIsSet(true);
        return this;
    }

    public void unsetStart() {
        this.__isset_bit_vector.clear(__START_ISSET_ID);
    }

    public boolean isSetStart() {
        return this.__isset_bit_vector.get(__START_ISSET_ID);
    }

    public void setStartIsSet(final boolean value) {
        this.__isset_bit_vector.set(__START_ISSET_ID, value);
    }

    public int getCost() {
        return this.cost;
    }

    public TraceLog setCost(final int cost) {
        this.cost = cost;
        this.setCostIsSet(true);
        return this;
    }

    public void unsetCost() {
        this.__isset_bit_vector.clear(__COST_ISSET_ID);
    }

    public boolean isSetCost() {
        return this.__isset_bit_vector.get(__COST_ISSET_ID);
    }

    public void setCostIsSet(final boolean value) {
        this.__isset_bit_vector.set(__COST_ISSET_ID, value);
    }

    public int getType() {
        return this.type;
    }

    public TraceLog setType(final int type) {
        this.type = type;
        this.setTypeIsSet(true);
        return this;
    }

    public void unsetType() {
        this.__isset_bit_vector.clear(__TYPE_ISSET_ID);
    }

    public boolean isSetType() {
        return this.__isset_bit_vector.get(__TYPE_ISSET_ID);
    }

    public void setTypeIsSet(final boolean value) {
        this.__isset_bit_vector.set(__TYPE_ISSET_ID, value);
    }

    public int getStatus() {
        return this.status;
    }

    public TraceLog setStatus(final int status) {
        this.status = status;
        this.setStatusIsSet(true);
        return this;
    }

    public void unsetStatus() {
        this.__isset_bit_vector.clear(__STATUS_ISSET_ID);
    }

    public boolean isSetStatus() {
        return this.__isset_bit_vector.get(__STATUS_ISSET_ID);
    }

    public void setStatusIsSet(final boolean value) {
        this.__isset_bit_vector.set(__STATUS_ISSET_ID, value);
    }

    public int getCount() {
        return this.count;
    }

    public TraceLog setCount(final int count) {
        this.count = count;
        this.setCountIsSet(true);
        return this;
    }

    public void unsetCount() {
        this.__isset_bit_vector.clear(__COUNT_ISSET_ID);
    }

    public boolean isSetCount() {
        return this.__isset_bit_vector.get(__COUNT_ISSET_ID);
    }

    public void setCountIsSet(final boolean value) {
        this.__isset_bit_vector.set(__COUNT_ISSET_ID, value);
    }

    public int getDebug() {
        return this.debug;
    }

    public TraceLog setDebug(final int debug) {
        this.debug = debug;
        this.setDebugIsSet(true);
        return this;
    }

    public void unsetDebug() {
        this.__isset_bit_vector.clear(__DEBUG_ISSET_ID);
    }

    public boolean isSetDebug() {
        return this.__isset_bit_vector.get(__DEBUG_ISSET_ID);
    }

    public void setDebugIsSet(final boolean value) {
        this.__isset_bit_vector.set(__DEBUG_ISSET_ID, value);
    }

    public String getExtend() {
        return this.extend;
    }

    public TraceLog setExtend(final String extend) {
        this.extend = extend;
        return this;
    }

    public void unsetExtend() {
        this.extend = null;
    }

    public boolean isSetExtend() {
        return this.extend != null;
    }

    public void setExtendIsSet(final boolean value) {
        if (!value) {
            this.extend = null;
        }
    }

    /**
     * A null value unsets the field. Any other value must be the field's boxed type (String,
     * Integer, or Long for START), or the cast throws ClassCastException. A null field argument
     * throws NullPointerException from the switch.
     */
    public void setFieldValue(final TraceLog._Fields field, final Object value) {
        // The switch has a case for each of the sixteen constants and no default. A null value
        // goes to the unset method, and anything else goes through a cast to the typed setter.
        switch (field) {
            case TRACE_ID: {
                if (value == null) {
                    this.unsetTraceId();
                    break;
                }
                // A value of another type, such as an Integer passed for TRACE_ID, fails this cast
                // with ClassCastException before the field is touched.
                this.setTraceId((String) value);
                break;
            }
            case SPAN_ID: {
                if (value == null) {
                    this.unsetSpanId();
                    break;
                }
                this.setSpanId((String) value);
                break;
            }
            case SPAN_NAME: {
                if (value == null) {
                    this.unsetSpanName();
                    break;
                }
                this.setSpanName((String) value);
                break;
            }
            case LOCAL_APP_KEY: {
                if (value == null) {
                    this.unsetLocalAppKey();
                    break;
                }
                this.setLocalAppKey((String) value);
                break;
            }
            case LOCAL_HOST: {
                if (value == null) {
                    this.unsetLocalHost();
                    break;
                }
                this.setLocalHost((String) value);
                break;
            }
            case LOCAL_PORT: {
                if (value == null) {
                    // For a numeric field, null clears only the bit. The old number stays in the
                    // field and still goes out through write().
                    this.unsetLocalPort();
                    break;
                }
                // The Integer is unboxed for setLocalPort, which also raises the bit. For example,
                // setFieldValue(LOCAL_PORT, 80) leaves localPort at 80 with isSetLocalPort() true.
                // A Short or Long fails the cast even if its value fits.
                this.setLocalPort((Integer) value);
                break;
            }
            case REMOTE_APP_KEY: {
                if (value == null) {
                    this.unsetRemoteAppKey();
                    break;
                }
                this.setRemoteAppKey((String) value);
                break;
            }
            case REMOTE_HOST: {
                if (value == null) {
                    this.unsetRemoteHost();
                    break;
                }
                this.setRemoteHost((String) value);
                break;
            }
            case REMOTE_PORT: {
                if (value == null) {
                    this.unsetRemotePort();
                    break;
                }
                this.setRemotePort((Integer) value);
                break;
            }
            case START: {
                if (value == null) {
                    this.unsetStart();
                    break;
                }
                // START needs a Long. Passing the Integer 5 throws ClassCastException, while
                // passing 5L stores 5 and sets the bit.
                this.setStart((Long) value);
                break;
            }
            case COST: {
                if (value == null) {
                    this.unsetCost();
                    break;
                }
                this.setCost((Integer) value);
                break;
            }
            case TYPE: {
                if (value == null) {
                    this.unsetType();
                    break;
                }
                this.setType((Integer) value);
                break;
            }
            case STATUS: {
                if (value == null) {
                    this.unsetStatus();
                    break;
                }
                this.setStatus((Integer) value);
                break;
            }
            case COUNT: {
                if (value == null) {
                    this.unsetCount();
                    break;
                }
                this.setCount((Integer) value);
                break;
            }
            case DEBUG: {
                if (value == null) {
                    this.unsetDebug();
                    break;
                }
                this.setDebug((Integer) value);
                break;
            }
            case EXTEND: {
                if (value == null) {
                    this.unsetExtend();
                    break;
                }
                this.setExtend((String) value);
                break;
            }
        }
    }

    /**
     * Primitives are returned boxed and regardless of their isset bit, so an unset port reads as
     * 0, not null. An unset string comes back as null.
     */
    public Object getFieldValue(final TraceLog._Fields field) {
        // Each numeric case wraps the value in a newly allocated object, so two calls give equal
        // but distinct results. Compare them with equals rather than ==.
        switch (field) {
            case TRACE_ID: {
                return this.getTraceId();
            }
            case SPAN_ID: {
                return this.getSpanId();
            }
            case SPAN_NAME: {
                return this.getSpanName();
            }
            case LOCAL_APP_KEY: {
                return this.getLocalAppKey();
            }
            case LOCAL_HOST: {
                return this.getLocalHost();
            }
            case LOCAL_PORT: {
                // An unset localPort still returns its stored number here, boxed, so the result
                // never tells whether the field is present.
                return new Integer(this.getLocalPort());
            }
            case REMOTE_APP_KEY: {
                return this.getRemoteAppKey();
            }
            case REMOTE_HOST: {
                return this.getRemoteHost();
            }
            case REMOTE_PORT: {
                return new Integer(this.getRemotePort());
            }
            case START: {
                return new Long(this.getStart());
            }
            case COST: {
                return new Integer(this.getCost());
            }
            case TYPE: {
                return new Integer(this.getType());
            }
            case STATUS: {
                return new Integer(this.getStatus());
            }
            case COUNT: {
                return new Integer(this.getCount());
            }
            case DEBUG: {
                return new Integer(this.getDebug());
            }
            case EXTEND: {
                return this.getExtend();
            }
            // Reached only if _Fields gains a constant this switch does not handle. A null field
            // throws NullPointerException before this point.
            default: {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Presence follows the isSetX methods: non-null for strings, the isset bit for primitives.
     */
    public boolean isSet(final TraceLog._Fields field) {
        // Checked explicitly so that a null field gives IllegalArgumentException rather than the
        // NullPointerException a switch would throw.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TRACE_ID: {
                return this.isSetTraceId();
            }
            case SPAN_ID: {
                return this.isSetSpanId();
            }
            case SPAN_NAME: {
                return this.isSetSpanName();
            }
            case LOCAL_APP_KEY: {
                return this.isSetLocalAppKey();
            }
            case LOCAL_HOST: {
                return this.isSetLocalHost();
            }
            case LOCAL_PORT: {
                return this.isSetLocalPort();
            }
            case REMOTE_APP_KEY: {
                return this.isSetRemoteAppKey();
            }
            case REMOTE_HOST: {
                return this.isSetRemoteHost();
            }
            case REMOTE_PORT: {
                return this.isSetRemotePort();
            }
            case START: {
                return this.isSetStart();
            }
            case COST: {
                return this.isSetCost();
            }
            case TYPE: {
                return this.isSetType();
            }
            case STATUS: {
                return this.isSetStatus();
            }
            case COUNT: {
                return this.isSetCount();
            }
            case DEBUG: {
                return this.isSetDebug();
            }
            case EXTEND: {
                return this.isSetExtend();
            }
            // Like the default in getFieldValue, this is reached only if a constant is added to
            // _Fields without a matching case here.
            default: {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Only another TraceLog can be equal. A subclass instance also passes the instanceof test.
     */
    public boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        // Delegates to the typed overload, which does the field-by-field work. A non-TraceLog
        // argument falls through to false.
        if (that instanceof TraceLog) {
            return this.equals((TraceLog) that);
        }
        return false;
    }

    /**
     * Walks the fields in id order and returns false at the first mismatch. A null argument is
     * unequal rather than an error.
     */
    public boolean equals(final TraceLog that) {
        if (that == null) {
            return false;
        }
        final boolean this_present_traceId = this.isSetTraceId();
        final boolean that_present_traceId = that.isSetTraceId();
        // Presence must match on both sides before values are compared. Two unset strings count as
        // equal.
        if (this_present_traceId || that_present_traceId) {
            if (!this_present_traceId || !that_present_traceId) {
                return false;
            }
            // Both sides are known to be non-null here, so calling equals on this.traceId cannot
            // throw.
            if (!this.traceId.equals(that.traceId)) {
                return false;
            }
        }
        final boolean this_present_spanId = this.isSetSpanId();
        final boolean that_present_spanId = that.isSetSpanId();
        if (this_present_spanId || that_present_spanId) {
            if (!this_present_spanId || !that_present_spanId) {
                return false;
            }
            if (!this.spanId.equals(that.spanId)) {
                return false;
            }
        }
        final boolean this_present_spanName = this.isSetSpanName();
        final boolean that_present_spanName = that.isSetSpanName();
        if (this_present_spanName || that_present_spanName) {
            if (!this_present_spanName || !that_present_spanName) {
                return false;
            }
            if (!this.spanName.equals(that.spanName)) {
                return false;
            }
        }
        final boolean this_present_localAppKey = this.isSetLocalAppKey();
        final boolean that_present_localAppKey = that.isSetLocalAppKey();
        if (this_present_localAppKey || that_present_localAppKey) {
            if (!this_present_localAppKey || !that_present_localAppKey) {
                return false;
            }
            if (!this.localAppKey.equals(that.localAppKey)) {
                return false;
            }
        }
        final boolean this_present_localHost = this.isSetLocalHost();
        final boolean that_present_localHost = that.isSetLocalHost();
        if (this_present_localHost || that_present_localHost) {
            if (!this_present_localHost || !that_present_localHost) {
                return false;
            }
            if (!this.localHost.equals(that.localHost)) {
                return false;
            }
        }
        // Primitive fields are compared by value alone; their isset bits play no part in equals().
        // An unset primitive still counts with the value it holds, which is 0 after clear().
        final boolean this_present_localPort = true;
        final boolean that_present_localPort = true;
        if (this_present_localPort || that_present_localPort) {
            if (!this_present_localPort || !that_present_localPort) {
                return false;
            }
            // For example, an object given setLocalPort(0) and a fresh one whose bit is clear both
            // hold 0, so they pass this step.
            if (this.localPort != that.localPort) {
                return false;
            }
        }
        final boolean this_present_remoteAppKey = this.isSetRemoteAppKey();
        final boolean that_present_remoteAppKey = that.isSetRemoteAppKey();
        if (this_present_remoteAppKey || that_present_remoteAppKey) {
            if (!this_present_remoteAppKey || !that_present_remoteAppKey) {
                return false;
            }
            if (!this.remoteAppKey.equals(that.remoteAppKey)) {
                return false;
            }
        }
        final boolean this_present_remoteHost = this.isSetRemoteHost();
        final boolean that_present_remoteHost = that.isSetRemoteHost();
        if (this_present_remoteHost || that_present_remoteHost) {
            if (!this_present_remoteHost || !that_present_remoteHost) {
                return false;
            }
            if (!this.remoteHost.equals(that.remoteHost)) {
                return false;
            }
        }
        final boolean this_present_remotePort = true;
        final boolean that_present_remotePort = true;
        if (this_present_remotePort || that_present_remotePort) {
            if (!this_present_remotePort || !that_present_remotePort) {
                return false;
            }
            if (this.remotePort != that.remotePort) {
                return false;
            }
        }
        final boolean this_present_start = true;
        final boolean that_present_start = true;
        if (this_present_start || that_present_start) {
            if (!this_present_start || !that_present_start) {
                return false;
            }
            if (this.start != that.start) {
                return false;
            }
        }
        final boolean this_present_cost = true;
        final boolean that_present_cost = true;
        if (this_present_cost || that_present_cost) {
            if (!this_present_cost || !that_present_cost) {
                return false;
            }
            if (this.cost != that.cost) {
                return false;
            }
        }
        final boolean this_present_type = true;
        final boolean that_present_type = true;
        if (this_present_type || that_present_type) {
            if (!this_present_type || !that_present_type) {
                return false;
            }
            if (this.type != that.type) {
                return false;
            }
        }
        final boolean this_present_status = true;
        final boolean that_present_status = true;
        if (this_present_status || that_present_status) {
            if (!this_present_status || !that_present_status) {
                return false;
            }
            if (this.status != that.status) {
                return false;
            }
        }
        final boolean this_present_count = true;
        final boolean that_present_count = true;
        if (this_present_count || that_present_count) {
            if (!this_present_count || !that_present_count) {
                return false;
            }
            if (this.count != that.count) {
                return false;
            }
        }
        final boolean this_present_debug = true;
        final boolean that_present_debug = true;
        if (this_present_debug || that_present_debug) {
            if (!this_present_debug || !that_present_debug) {
                return false;
            }
            if (this.debug != that.debug) {
                return false;
            }
        }
        // extend is checked last, in the same way as the other strings: null on both sides
        // matches, and null on one side only fails.
        final boolean this_present_extend = this.isSetExtend();
        final boolean that_present_extend = that.isSetExtend();
        if (this_present_extend || that_present_extend) {
            if (!this_present_extend || !that_present_extend) {
                return false;
            }
            if (!this.extend.equals(that.extend)) {
                return false;
            }
        }
        // Reached only when every string matches in presence and content, and every number matches
        // in value.
        return true;
    }

    /**
     * Every instance returns the same value, so any two objects that equals() accepts always share
     * a hash, whatever fields they set.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Fields are ordered by field id. For each field, an unset value sorts before a set one (false
     * before true), and values are compared only when both are set. Unlike in equals(), primitives
     * are compared by their isset bits first here.
     */
    public int compareTo(final TraceLog other) {
        // An object of another class is ordered by its fully qualified class name. A null argument
        // throws NullPointerException.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        // lastComparison holds each step's result. The first non-zero one is returned, so a lower
        // field id decides before any higher one is looked at.
        int lastComparison = 0;
        // Boolean false orders before true. If this traceId is null and the other is "a", this
        // yields -1 and the method returns -1 without comparing anything else.
        lastComparison = Boolean.valueOf(this.isSetTraceId()).compareTo(other.isSetTraceId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Checking only this side is enough: the presence comparison just above returned 0, so
        // both sides are present or both are absent.
        if (this.isSetTraceId()) {
            // The value comparison is delegated to TBaseHelper. Only its sign is used, and it is
            // returned as it is when non-zero.
            lastComparison = TBaseHelper.compareTo(this.traceId, other.traceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetSpanId()).compareTo(other.isSetSpanId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSpanId()) {
            lastComparison = TBaseHelper.compareTo(this.spanId, other.spanId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetSpanName()).compareTo(other.isSetSpanName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSpanName()) {
            lastComparison = TBaseHelper.compareTo(this.spanName, other.spanName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetLocalAppKey()).compareTo(other.isSetLocalAppKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLocalAppKey()) {
            lastComparison = TBaseHelper.compareTo(this.localAppKey, other.localAppKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetLocalHost()).compareTo(other.isSetLocalHost());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLocalHost()) {
            lastComparison = TBaseHelper.compareTo(this.localHost, other.localHost);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here the bit decides presence. A fresh object, whose localPort bit is clear, ranks below
        // one given setLocalPort(0), though equals() finds their localPort values equal.
        lastComparison = Boolean.valueOf(this.isSetLocalPort()).compareTo(other.isSetLocalPort());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLocalPort()) {
            lastComparison = TBaseHelper.compareTo(this.localPort, other.localPort);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetRemoteAppKey()).compareTo(other.isSetRemoteAppKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetRemoteAppKey()) {
            lastComparison = TBaseHelper.compareTo(this.remoteAppKey, other.remoteAppKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetRemoteHost()).compareTo(other.isSetRemoteHost());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetRemoteHost()) {
            lastComparison = TBaseHelper.compareTo(this.remoteHost, other.remoteHost);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetRemotePort()).compareTo(other.isSetRemotePort());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetRemotePort()) {
            lastComparison = TBaseHelper.compareTo(this.remotePort, other.remotePort);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // start is compared only when both bits are set. Two objects whose start bits are both
        // clear tie on this field, even if they hold different numbers.
        lastComparison = Boolean.valueOf(this.isSetStart()).compareTo(other.isSetStart());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetStart()) {
            lastComparison = TBaseHelper.compareTo(this.start, other.start);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetCost()).compareTo(other.isSetCost());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetCost()) {
            lastComparison = TBaseHelper.compareTo(this.cost, other.cost);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetType()).compareTo(other.isSetType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetType()) {
            lastComparison = TBaseHelper.compareTo(this.type, other.type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetStatus()).compareTo(other.isSetStatus());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetStatus()) {
            lastComparison = TBaseHelper.compareTo(this.status, other.status);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetCount()).compareTo(other.isSetCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetCount()) {
            lastComparison = TBaseHelper.compareTo(this.count, other.count);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetDebug()).compareTo(other.isSetDebug());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDebug()) {
            lastComparison = TBaseHelper.compareTo(this.debug, other.debug);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetExtend()).compareTo(other.isSetExtend());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetExtend()) {
            lastComparison = TBaseHelper.compareTo(this.extend, other.extend);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero means every field matched in presence and, where present, in value. Callers sorting
        // TraceLog objects get an order keyed first on traceId.
        return 0;
    }

    /**
     * Returns null for an id this struct does not define.
     */
    public TraceLog._Fields fieldForId(final int fieldId) {
        return TraceLog._Fields.findByThriftId(fieldId);
    }

    /**
     * Decodes one struct from iprot into this object, field by field, until the STOP marker. Then
     * validate() runs, and since it checks nothing, no combination of present or absent fields
     * fails here.
     */
    public void read(final TProtocol iprot) throws TException {
        TField __field;
        // The protocol needs readStructBegin before the first readFieldBegin and readStructEnd
        // after STOP, so these two calls frame the loop.
        iprot.readStructBegin();
        while (true) {
            __field = iprot.readFieldBegin();
            // STOP is the Thrift marker that ends the struct. Without this check the loop
            // would keep reading past the struct.
            if (__field.type == TType.STOP) {
                break;
            }
            // An unknown field id is skipped rather than rejected, and so is a known id arriving
            // with another wire type. This lets data from a schema with more or fewer fields still
            // read. read() does not clear first, so fields absent from the input keep whatever
            // value this object already held.
            switch (__field.id) {
                case 1: {
                    if (__field.type == TType.STRING) {
                        // Each matching field overwrites the current value. If id 1 appears twice
                        // in the input, the last occurrence wins.
                        this.traceId = iprot.readString();
                        break;
                    }
                    // skip consumes the whole value of the unexpected type, so the next
                    // readFieldBegin starts at a field header.
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 2: {
                    if (__field.type == TType.STRING) {
                        this.spanId = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 3: {
                    if (__field.type == TType.STRING) {
                        this.spanName = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 4: {
                    if (__field.type == TType.STRING) {
                        this.localAppKey = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 5: {
                    if (__field.type == TType.STRING) {
                        this.localHost = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 6: {
                    // A field 6 that arrives as an i64 or a string takes the skip path, so
                    // localPort and its bit keep whatever they held before this read.
                    if (__field.type == TType.I32) {
                        this.localPort = iprot.readI32();
                        // A primitive has no null to mark presence, so each successful read also
                        // sets its bit. String cases need no such step, because a non-null value
                        // is itself the flag.
                        this.setLocalPortIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 7: {
                    if (__field.type == TType.STRING) {
                        this.remoteAppKey = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 8: {
                    if (__field.type == TType.STRING) {
                        this.remoteHost = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 9: {
                    if (__field.type == TType.I32) {
                        this.remotePort = iprot.readI32();
                        this.setRemotePortIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 10: {
                    if (__field.type == TType.I64) {
                        // Only i64 is accepted for id 10. An i32 start from a peer is skipped, not
                        // widened, and the start bit is left unchanged.
                        this.start = iprot.readI64();
                        this.setStartIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 11: {
                    if (__field.type == TType.I32) {
                        this.cost = iprot.readI32();
                        this.setCostIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 12: {
                    if (__field.type == TType.I32) {
                        this.type = iprot.readI32();
                        this.setTypeIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 13: {
                    if (__field.type == TType.I32) {
                        this.status = iprot.readI32();
                        this.setStatusIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 14: {
                    if (__field.type == TType.I32) {
                        this.count = iprot.readI32();
                        this.setCountIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 15: {
                    if (__field.type == TType.I32) {
                        this.debug = iprot.readI32();
                        this.setDebugIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                case 16: {
                    if (__field.type == TType.STRING) {
                        // extend is the last known id. Like the other strings, it needs no bit,
                        // because a non-null result is itself the presence flag.
                        this.extend = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
                // Ids outside 1 to 16, such as 17, are consumed and dropped. They are not kept
                // anywhere, so a later write() of this object does not send them on.
                default: {
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
                }
            }
            // Closes each field before the next readFieldBegin, including after a skip, so the
            // protocol stays aligned to field boundaries.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Because validate() checks nothing and read() does not clear first, an input holding only
        // STOP leaves every field and bit as it was.
        this.validate();
    }

    /**
     * Emits fields in ascending id order, 1 to 16. read() switches on each id, so it does not
     * depend on that order, but any peer decoder must still agree on the ids and types.
     */
    public void write(final TProtocol oprot) throws TException {
        // Runs before anything is written, so a failing check would leave the protocol untouched.
        this.validate();
        oprot.writeStructBegin(TraceLog.STRUCT_DESC);
        // A null string is left off the wire entirely. A reader then keeps its own field as it
        // was.
        if (this.traceId != null) {
            oprot.writeFieldBegin(TraceLog.TRACE_ID_FIELD_DESC);
            oprot.writeString(this.traceId);
            oprot.writeFieldEnd();
        }
        if (this.spanId != null) {
            oprot.writeFieldBegin(TraceLog.SPAN_ID_FIELD_DESC);
            oprot.writeString(this.spanId);
            oprot.writeFieldEnd();
        }
        if (this.spanName != null) {
            oprot.writeFieldBegin(TraceLog.SPAN_NAME_FIELD_DESC);
            oprot.writeString(this.spanName);
            oprot.writeFieldEnd();
        }
        if (this.localAppKey != null) {
            oprot.writeFieldBegin(TraceLog.LOCAL_APP_KEY_FIELD_DESC);
            oprot.writeString(this.localAppKey);
            oprot.writeFieldEnd();
        }
        if (this.localHost != null) {
            oprot.writeFieldBegin(TraceLog.LOCAL_HOST_FIELD_DESC);
            oprot.writeString(this.localHost);
            oprot.writeFieldEnd();
        }
        // Primitive fields are written unconditionally, whatever their isset bits say. A reader
        // therefore always sees them as set, even when the value is 0 after clear().
        oprot.writeFieldBegin(TraceLog.LOCAL_PORT_FIELD_DESC);
        oprot.writeI32(this.localPort);
        oprot.writeFieldEnd();
        if (this.remoteAppKey != null) {
            oprot.writeFieldBegin(TraceLog.REMOTE_APP_KEY_FIELD_DESC);
            oprot.writeString(this.remoteAppKey);
            oprot.writeFieldEnd();
        }
        if (this.remoteHost != null) {
            oprot.writeFieldBegin(TraceLog.REMOTE_HOST_FIELD_DESC);
            oprot.writeString(this.remoteHost);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TraceLog.REMOTE_PORT_FIELD_DESC);
        oprot.writeI32(this.remotePort);
        oprot.writeFieldEnd();
        // start is written as an i64, matching START_FIELD_DESC and the I64 case in read().
        // Writing it with writeI32 would make a reader skip it.
        oprot.writeFieldBegin(TraceLog.START_FIELD_DESC);
        oprot.writeI64(this.start);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TraceLog.COST_FIELD_DESC);
        oprot.writeI32(this.cost);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TraceLog.TYPE_FIELD_DESC);
        oprot.writeI32(this.type);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TraceLog.STATUS_FIELD_DESC);
        oprot.writeI32(this.status);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TraceLog.COUNT_FIELD_DESC);
        oprot.writeI32(this.count);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TraceLog.DEBUG_FIELD_DESC);
        oprot.writeI32(this.debug);
        oprot.writeFieldEnd();
        // The last field before STOP. When extend is null, the struct goes straight from debug to
        // the STOP marker.
        if (this.extend != null) {
            oprot.writeFieldBegin(TraceLog.EXTEND_FIELD_DESC);
            oprot.writeString(this.extend);
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the field loop in read(); it must follow the last field.
        oprot.writeFieldStop();
        // Closes the frame opened by writeStructBegin, after the STOP that read() looks for.
        oprot.writeStructEnd();
    }

    /**
     * Primitives are printed even when unset, and null strings print as "null". The first flag is
     * false after the first field, so every later field is preceded by ", ".
     */
    public String toString() {
        // Lists all sixteen fields in id order inside "TraceLog(...)". String values are appended
        // without quotes, so a fresh object prints "TraceLog(traceId:null, spanId:null, ...,
        // localPort:0, ...)".
        final StringBuilder sb = new StringBuilder("TraceLog(");
        boolean first = true;
        sb.append("traceId:");
        if (this.traceId == null) {
            sb.append("null");
        } else {
            sb.append(this.traceId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("spanId:");
        if (this.spanId == null) {
            sb.append("null");
        } else {
            sb.append(this.spanId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("spanName:");
        if (this.spanName == null) {
            sb.append("null");
        } else {
            sb.append(this.spanName);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("localAppKey:");
        if (this.localAppKey == null) {
            sb.append("null");
        } else {
            sb.append(this.localAppKey);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("localHost:");
        if (this.localHost == null) {
            sb.append("null");
        } else {
            sb.append(this.localHost);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("localPort:");
        // An unset port prints as 0, exactly like a port set to 0, so this text cannot show
        // presence for numeric fields.
        sb.append(this.localPort);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("remoteAppKey:");
        if (this.remoteAppKey == null) {
            sb.append("null");
        } else {
            sb.append(this.remoteAppKey);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("remoteHost:");
        if (this.remoteHost == null) {
            sb.append("null");
        } else {
            sb.append(this.remoteHost);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("remotePort:");
        sb.append(this.remotePort);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("start:");
        // start is appended in its long decimal form, with no unit or formatting applied.
        sb.append(this.start);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("cost:");
        sb.append(this.cost);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("type:");
        sb.append(this.type);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("status:");
        sb.append(this.status);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("count:");
        sb.append(this.count);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("debug:");
        sb.append(this.debug);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("extend:");
        // A null extend prints as the literal text null, which cannot be told apart from a string
        // whose content is "null".
        if (this.extend == null) {
            sb.append("null");
        } else {
            sb.append(this.extend);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty, so no field is required. Any combination of set and unset fields passes both read()
     * and write().
     */
    public void validate() throws TException {
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        try {
            // The Java serialized form of this object is its compact-protocol Thrift encoding, not
            // the default field dump. A TException is rethrown as an IOException because that is
            // all this method may throw.
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            // The TException is kept as the cause, so its message and stack trace remain visible
            // to whoever catches the IOException.
            throw new IOException(te);
        }
    }

    /**
     * Must decode with the same protocol that writeObject encodes with, or the stream will not
     * parse.
     */
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java deserialization does not run this class's field initializers or constructors,
            // so the bit vector would be null here. It has to be recreated before read() sets any
            // bit. BitSet grows on demand, so the initial size of 1 still holds all eight flags.
            this.__isset_bit_vector = new BitSet(1);
            // Deserialization skips the constructors, so read() starts from null strings and zero
            // numbers. Fields absent from the stream therefore end up null, or 0 with their bit
            // clear.
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            // A malformed or truncated stream shows up as an IOException whose cause is the
            // protocol's TException.
            throw new IOException(te);
        }
    }

    static {
        // Every field has the Thrift default requirement level, neither required nor
        // optional. The value types repeat the wire types in the field descriptors and must stay
        // in step with them.
        final Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // Entries are put in id order. EnumMap iterates in _Fields declaration order regardless,
        // so insertion order here has no effect.
        tmpMap.put(TraceLog._Fields.TRACE_ID, new FieldMetaData("traceId", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.SPAN_ID, new FieldMetaData("spanId", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.SPAN_NAME, new FieldMetaData("spanName", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.LOCAL_APP_KEY, new FieldMetaData("localAppKey", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.LOCAL_HOST, new FieldMetaData("localHost", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.LOCAL_PORT, new FieldMetaData("localPort", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.REMOTE_APP_KEY, new FieldMetaData("remoteAppKey", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.REMOTE_HOST, new FieldMetaData("remoteHost", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(TraceLog._Fields.REMOTE_PORT, new FieldMetaData("remotePort", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.START, new FieldMetaData("start", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I64)));
        tmpMap.put(TraceLog._Fields.COST, new FieldMetaData("cost", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.STATUS, new FieldMetaData("status", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.COUNT, new FieldMetaData("count", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.DEBUG, new FieldMetaData("debug", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(TraceLog._Fields.EXTEND, new FieldMetaData("extend", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        // The map cannot be modified once class initialization finishes.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata with the Thrift library under this class, so reflective lookups
        // keyed by TraceLog.class can find it.
        FieldMetaData.addStructMetaDataMap(TraceLog.class, TraceLog.metaDataMap);
    }

    /**
     * Names each field for generic access through setFieldValue, getFieldValue and isSet. Each
     * thrift id must match its FIELD_DESC and its case in read().
     */
    public enum _Fields implements TFieldIdEnum {
        /**
         * These short ids are what getThriftFieldId returns, and findByThriftId maps the same
         * numbers back. For example, LOCAL_PORT carries 6 in both directions.
         */
        TRACE_ID((short) 1, "traceId"),
        SPAN_ID((short) 2, "spanId"),
        SPAN_NAME((short) 3, "spanName"),
        LOCAL_APP_KEY((short) 4, "localAppKey"),
        LOCAL_HOST((short) 5, "localHost"),
        LOCAL_PORT((short) 6, "localPort"),
        REMOTE_APP_KEY((short) 7, "remoteAppKey"),
        REMOTE_HOST((short) 8, "remoteHost"),
        REMOTE_PORT((short) 9, "remotePort"),
        START((short) 10, "start"),
        COST((short) 11, "cost"),
        TYPE((short) 12, "type"),
        STATUS((short) 13, "status"),
        COUNT((short) 14, "count"),
        DEBUG((short) 15, "debug"),
        EXTEND((short) 16, "extend");

        /**
         * Keyed by each constant's Thrift field name and filled once in the enum's static block;
         * nothing shown changes it afterward.
         */
        private static final Map<String, _Fields> byName;
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for an unknown id. Use findByThriftIdOrThrow when absence is an error.
         */
        public static _Fields findByThriftId(final int fieldId) {
            // A switch on the numeric id returns the matching constant for 1 to 16. For example,
            // 10 gives START and 16 gives EXTEND.
            switch (fieldId) {
                case 1: {
                    return _Fields.TRACE_ID;
                }
                case 2: {
                    return _Fields.SPAN_ID;
                }
                case 3: {
                    return _Fields.SPAN_NAME;
                }
                case 4: {
                    return _Fields.LOCAL_APP_KEY;
                }
                case 5: {
                    return _Fields.LOCAL_HOST;
                }
                case 6: {
                    return _Fields.LOCAL_PORT;
                }
                case 7: {
                    return _Fields.REMOTE_APP_KEY;
                }
                case 8: {
                    return _Fields.REMOTE_HOST;
                }
                case 9: {
                    return _Fields.REMOTE_PORT;
                }
                case 10: {
                    return _Fields.START;
                }
                case 11: {
                    return _Fields.COST;
                }
                case 12: {
                    return _Fields.TYPE;
                }
                case 13: {
                    return _Fields.STATUS;
                }
                case 14: {
                    return _Fields.COUNT;
                }
                case 15: {
                    return _Fields.DEBUG;
                }
                case 16: {
                    return _Fields.EXTEND;
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * Unlike findByThriftId, an unknown id raises IllegalArgumentException naming that id.
         */
        public static _Fields findByThriftIdOrThrow(final int fieldId) {
            final _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                // For an unknown id such as 42, the message reads "Field 42 doesn't exist!".
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Looks up by the Thrift field name, such as "traceId", not by the enum constant name. An
         * unknown name returns null.
         */
        public static _Fields findByName(final String name) {
            // The lookup is exact and case-sensitive, so "TraceId" or the constant name "TRACE_ID"
            // returns null.
            return _Fields.byName.get(name);
        }

        private _Fields(final short thriftId, final String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns the same id the matching FIELD_DESC carries, for example 6 for LOCAL_PORT.
         */
        public short getThriftFieldId() {
            return this._thriftId;
        }

        /**
         * Returns the camel-case name, which is also the key findByName uses and the name given to
         * each FieldMetaData entry.
         */
        public String getFieldName() {
            return this._fieldName;
        }

        static {
            // Enum constants are constructed before this static block runs, so every one of them
            // is present when the name map is built.
            byName = new HashMap<>();
            // EnumSet.allOf visits the constants in declaration order. Every field name is
            // distinct, so each key maps to exactly one constant.
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                _Fields.byName.put(field.getFieldName(), field);
            }
        }
    }
}
