/*
 * Holds a category and message pair as a Thrift struct of two string fields, and reads and writes
 * it on a Thrift protocol. Presence is simply non-null, so isSet, write and compareTo all go
 * through getFieldValue. The _Fields constants carry the wire descriptors that write emits and
 * that read matches ids against, and the static block registers string metadata for both fields.
 */
package com.meituan.mtrace.scribe.thrift;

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
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Thrift struct for one scribe log message and the category it is filed under.
 */
public class LogEntry implements TBase<LogEntry, LogEntry._Fields>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("LogEntry");
    public String category;
    public String message;

    public LogEntry() {
    }

    public LogEntry(String category, String message) {
        this.category = category;
        this.message = message;
    }

    /**
     * Strings are immutable, so sharing the references gives a copy independent of other.
     */
    public LogEntry(LogEntry other) {
        this(other.category, other.message);
    }

    public LogEntry deepCopy() {
        return new LogEntry(this);
    }

    public void clear() {
        this.category = null;
        this.message = null;
    }

    public String getCategory() {
        return this.category;
    }

    public LogEntry setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public LogEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Any field other than CATEGORY sets the message; a null value unsets the field, and a
     * non-String value throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        if (field == _Fields.CATEGORY) {
            setCategory((String) value);
        } else {
            setMessage((String) value);
        }
    }

    public Object getFieldValue(_Fields field) {
        return field == _Fields.CATEGORY ? getCategory() : getMessage();
    }

    /**
     * A field is set when its value is non-null.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        return getFieldValue(field) != null;
    }

    public boolean equals(Object that) {
        return that instanceof LogEntry && compareTo((LogEntry) that) == 0;
    }

    /**
     * A constant keeps hashCode consistent with equals, since equal entries always get the same
     * value; hash-based collections put every entry in one bucket.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Category is compared before message, and an unset field sorts before a set one, e.g. an
     * entry without a category sorts ahead of any entry that has one.
     */
    public int compareTo(LogEntry other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        for (_Fields field : _Fields.values()) {
            int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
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

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            _Fields known = _Fields.findByThriftId(field.id);
            // Only string fields with a known id, 1 or 2, are taken; anything else, including a
            // known id sent with another wire type, is skipped.
            if (known != null && field.type == TType.STRING) {
                setFieldValue(known, iprot.readString());
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            // Closes the field whether it was read or skipped.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Emits category then message, each only when non-null, using the descriptor stored in its
     * _Fields constant, then the stop marker.
     */
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        for (_Fields field : _Fields.values()) {
            if (isSet(field)) {
                oprot.writeFieldBegin(field.field);
                oprot.writeString((String) getFieldValue(field));
                oprot.writeFieldEnd();
            }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "LogEntry(category:" + category + ", message:" + message + ")";
    }

    /**
     * Each constant wraps its wire descriptor, so its id and name both come from the TField.
     */
    public static enum _Fields implements TFieldIdEnum {
        CATEGORY(new TField("category", TType.STRING, (short) 1)),
        MESSAGE(new TField("message", TType.STRING, (short) 2));

        private final TField field;

        /**
         * Scans both constants; any id other than 1 or 2 gives null, which read skips.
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
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        for (_Fields field : _Fields.values()) {
            // Both fields get DEFAULT requirement and plain STRING value metadata.
            tmpMap.put(field, new FieldMetaData(field.getFieldName(), TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
        }
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under LogEntry.class in FieldMetaData's static registry when the class
        // is initialized.
        FieldMetaData.addStructMetaDataMap(LogEntry.class, metaDataMap);
    }
}
