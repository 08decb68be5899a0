/*
 * Holds a list of span structs plus two optional values, an int var1 and a string var2, and moves
 * them to and from a Thrift protocol stream. Presence is tracked per field: spans and var2 count
 * as set when non-null, and var1 counts as set when its bit in __isset_bit_vector is on. read
 * parses fields by id until the stop marker and then calls validate, which rejects a missing spans
 * list. write validates first and then emits only the fields that are set. Java serialization goes
 * through write and read with the compact protocol, while _Fields and metaDataMap map ids and
 * names to fields for generic access.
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
import com.meituan.mtrace.thrift.protocol.TCompactProtocol;
import com.meituan.mtrace.thrift.protocol.TField;
import com.meituan.mtrace.thrift.protocol.TList;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolException;
import com.meituan.mtrace.thrift.protocol.TProtocolUtil;
import com.meituan.mtrace.thrift.protocol.TStruct;
import com.meituan.mtrace.thrift.protocol.TType;
import com.meituan.mtrace.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThriftSpanList implements TBase<ThriftSpanList, ThriftSpanList._Fields>, Serializable, Cloneable {
    /**
     * These descriptors supply the name, wire type and id written before each field; ids 1 to 3
     * must stay in step with the cases in read and in _Fields.findByThriftId.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ThriftSpanList");
    private static final TField SPANS_FIELD_DESC = new TField("spans", TType.LIST, (short) 1);
    private static final TField VAR1_FIELD_DESC = new TField("var1", TType.I32, (short) 2);
    private static final TField VAR2_FIELD_DESC = new TField("var2", TType.STRING, (short) 3);
    /**
     * Index of var1's presence bit; var1 is a primitive, so unlike spans and var2 it cannot use
     * null to mark absence.
     */
    private static final int __VAR1_ISSET_ID = 0;
    public List<ThriftSpan> spans;
    public int var1;
    public String var2;
    /**
     * Holds the single presence bit for var1; readObject replaces it because deserialization does
     * not run this initializer.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public ThriftSpanList() {
    }

    /**
     * Sets only spans, leaving var1 unset and var2 null, which is the least that validate accepts.
     */
    public ThriftSpanList(List<ThriftSpan> spans) {
        this();
        this.spans = spans;
    }

    /**
     * The copy gets a new ArrayList holding a new ThriftSpan built from each source element, so
     * adding to or removing from either list leaves the other alone; var1's presence comes from
     * the copied bits.
     */
    public ThriftSpanList(ThriftSpanList other) {
        // Clearing and then OR-ing reproduces the other object's presence bits exactly, whatever
        // this object held before.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetSpans()) {
            List<ThriftSpan> __this__spans = new ArrayList<>();
            for (ThriftSpan other_element : other.spans) {
                __this__spans.add(new ThriftSpan(other_element));
            }
            this.spans = __this__spans;
        }
        this.var1 = other.var1;
        if (other.isSetVar2()) {
            this.var2 = other.var2;
        }
    }

    public ThriftSpanList deepCopy() {
        return new ThriftSpanList(this);
    }

    /**
     * After clear every field is unset, so validate, and therefore write, fails until spans is set
     * again.
     */
    public void clear() {
        this.spans = null;
        setVar1IsSet(false);
        this.var1 = 0;
        this.var2 = null;
    }

    /**
     * A null list also reports 0, so an absent list and an empty one look the same here;
     * isSetSpans tells them apart.
     */
    public int getSpansSize() {
        return this.spans == null ? 0 : this.spans.size();
    }

    /**
     * Returns null, not an empty iterator, when spans is absent, so callers must check before
     * iterating.
     */
    public Iterator<ThriftSpan> getSpansIterator() {
        return this.spans == null ? null : this.spans.iterator();
    }

    /**
     * Creates the list on first use, so the first add also makes spans present and lets validate
     * pass.
     */
    public void addToSpans(ThriftSpan elem) {
        if (this.spans == null) {
            this.spans = new ArrayList<>();
        }
        this.spans.add(elem);
    }

    public List<ThriftSpan> getSpans() {
        return this.spans;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public ThriftSpanList setSpans(List<ThriftSpan> spans) {
        this.spans = spans;
        return this;
    }

    public void unsetSpans() {
        this.spans = null;
    }

    public boolean isSetSpans() {
        return this.spans != null;
    }

    /**
     * Passing true does nothing, because spans only becomes present through a non-null list.
     */
    public void setSpansIsSet(boolean value) {
        if (!value) {
            this.spans = null;
        }
    }

    public int getVar1() {
        return this.var1;
    }

    /**
     * Sets the value and the presence bit together; assigning the public var1 field directly
     * leaves the bit unchanged, and write then omits the field.
     */
    public ThriftSpanList setVar1(int var1) {
        this.var1 = var1;
        setVar1IsSet(true);
        return this;
    }

    /**
     * Only the bit is cleared: getVar1 still returns the old number, but write, equals, compareTo
     * and toString treat the field as absent.
     */
    public void unsetVar1() {
        this.__isset_bit_vector.clear(__VAR1_ISSET_ID);
    }

    public boolean isSetVar1() {
        return this.__isset_bit_vector.get(__VAR1_ISSET_ID);
    }

    public void setVar1IsSet(boolean value) {
        this.__isset_bit_vector.set(__VAR1_ISSET_ID, value);
    }

    public String getVar2() {
        return this.var2;
    }

    public ThriftSpanList setVar2(String var2) {
        this.var2 = var2;
        return this;
    }

    public void unsetVar2() {
        this.var2 = null;
    }

    public boolean isSetVar2() {
        return this.var2 != null;
    }

    public void setVar2IsSet(boolean value) {
        if (!value) {
            this.var2 = null;
        }
    }

    /**
     * A null value unsets the field. Otherwise the value must be a List, Integer or String to
     * match the field, or the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SPANS:
                if (value == null) {
                    unsetSpans();
                    break;
                }
                setSpans((List) value);
                break;
            case VAR1:
                if (value == null) {
                    unsetVar1();
                    break;
                }
                setVar1(((Integer) value).intValue());
                break;
            case VAR2:
                if (value == null) {
                    unsetVar2();
                    break;
                }
                setVar2((String) value);
                break;
        }

    }

    /**
     * Boxes var1 whether or not its bit is set. A null field throws NullPointerException from the
     * switch, unlike isSet, which throws IllegalArgumentException.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SPANS:
                return getSpans();
            case VAR1:
                return new Integer(getVar1());
            case VAR2:
                return getVar2();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SPANS:
                return isSetSpans();
            case VAR1:
                return isSetVar1();
            case VAR2:
                return isSetVar2();
        }
        throw new IllegalStateException();
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ThriftSpanList) {
            return equals((ThriftSpanList) that);
        }
        return false;
    }

    /**
     * Set fields are compared one by one, and a field set on one side only makes the objects
     * unequal. Fields unset on both sides are ignored, so objects with var1 unset and holding 5
     * and 7 still compare equal.
     */
    public boolean equals(ThriftSpanList that) {
        if (that == null) {
            return false;
        }
        boolean this_present_spans = isSetSpans();
        boolean that_present_spans = that.isSetSpans();
        if ((this_present_spans) || (that_present_spans)) {
            if ((!this_present_spans) || (!that_present_spans)) {
                return false;
            }
            if (!this.spans.equals(that.spans)) {
                return false;
            }
        }
        boolean this_present_var1 = isSetVar1();
        boolean that_present_var1 = that.isSetVar1();
        if ((this_present_var1) || (that_present_var1)) {
            if ((!this_present_var1) || (!that_present_var1)) {
                return false;
            }
            if (this.var1 != that.var1) {
                return false;
            }
        }
        boolean this_present_var2 = isSetVar2();
        boolean that_present_var2 = that.isSetVar2();
        if ((this_present_var2) || (that_present_var2)) {
            if ((!this_present_var2) || (!that_present_var2)) {
                return false;
            }
            if (!this.var2.equals(that.var2)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Objects are ordered by class name first, then field by field in id order. For each field an
     * unset value sorts before a set one, because Boolean false orders below true, and only then
     * are the values compared. For example, if this object has spans and the other does not, the
     * result is positive at the spans step.
     */
    public int compareTo(ThriftSpanList other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetSpans()).compareTo(Boolean.valueOf(other.isSetSpans()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSpans()) {
            lastComparison = TBaseHelper.compareTo(this.spans, other.spans);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVar1()).compareTo(Boolean.valueOf(other.isSetVar1()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVar1()) {
            lastComparison = TBaseHelper.compareTo(this.var1, other.var1);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVar2()).compareTo(Boolean.valueOf(other.isSetVar2()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVar2()) {
            lastComparison = TBaseHelper.compareTo(this.var2, other.var2);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for any id other than 1, 2 or 3.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields in any order until the stop marker. An unknown id, or a known id with
     * an unexpected wire type, is skipped rather than rejected, so peers with other field sets
     * still interoperate.
     */
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == TType.LIST) {
                        TList _list = iprot.readListBegin();
                        // The list is presized from the declared count, and each element's read
                        // consumes its nested struct from the same protocol in place.
                        this.spans = new ArrayList<>(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            ThriftSpan _elem = new ThriftSpan();
                            _elem.read(iprot);
                            this.spans.add(_elem);
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == TType.I32) {
                        this.var1 = iprot.readI32();
                        // The presence bit must be set here, or write and equals would treat the
                        // value just read as absent.
                        setVar1IsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == TType.STRING) {
                        this.var2 = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }

            // Nothing is cleared before reading, so a field missing from the input keeps the value
            // this object held before.
            iprot.readFieldEnd();
        }

        iprot.readStructEnd();


        // Validation runs only after the whole struct is consumed, so a stream without field 1
        // throws even though the other fields have already been stored.
        validate();
    }

    /**
     * Validating first makes a struct without spans throw before any bytes are written.
     */
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.spans != null) {
            oprot.writeFieldBegin(SPANS_FIELD_DESC);
            // The element type marks each entry as a struct, matching the metadata for spans.
            oprot.writeListBegin(new TList(TType.STRUCT, this.spans.size()));
            for (ThriftSpan _iter : this.spans) {
                _iter.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // var1's presence bit alone decides whether id 2 goes on the wire, so a value left at 0
        // after unsetVar1 is not sent.
        if (isSetVar1()) {
            oprot.writeFieldBegin(VAR1_FIELD_DESC);
            oprot.writeI32(this.var1);
            oprot.writeFieldEnd();
        }
        if ((this.var2 != null) && (isSetVar2())) {
            oprot.writeFieldBegin(VAR2_FIELD_DESC);
            oprot.writeString(this.var2);
            oprot.writeFieldEnd();
        }
        // The stop marker ends the struct; read's loop breaks when it sees it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * spans is always printed, even as "null", and the optional fields appear only when set.
     * Because first becomes false after spans, each later field is preceded by ", ". For example,
     * an empty list with var1 set to 3 and var2 null gives "ThriftSpanList(spans:[], var1:3)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("ThriftSpanList(");
        boolean first = true;

        sb.append("spans:");
        if (this.spans == null) {
            sb.append("null");
        } else {
            sb.append(this.spans);
        }
        first = false;
        if (isSetVar1()) {
            if (!first) sb.append(", ");
            sb.append("var1:");
            sb.append(this.var1);
            first = false;
        }
        if (isSetVar2()) {
            if (!first) sb.append(", ");
            sb.append("var2:");
            if (this.var2 == null) {
                sb.append("null");
            } else {
                sb.append(this.var2);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only spans is checked here. The exception message embeds toString, which is safe to call at
     * this point because toString handles a null list.
     */
    public void validate()
            throws TException {
        if (this.spans == null) {
            throw new TProtocolException("Required field 'spans' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization writes the struct in the compact protocol straight onto the object
     * stream, and a TException such as a missing spans list surfaces as an IOException.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        try {
            // Field initializers do not run during deserialization, so the bit set must be created
            // here before read calls setVar1IsSet on it.
            this.__isset_bit_vector = new BitSet(1);
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Maps each field to its wire id and its name; the ids match the field descriptors and the
     * cases in read.
     */
    public static enum _Fields
            implements TFieldIdEnum {
        SPANS((short) 1, "spans"),
        VAR1((short) 2, "var1"),
        VAR2((short) 3, "var2");

        /**
         * The static block below fills this map once every constant exists, so findByName works
         * from first use.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for unknown ids; callers that treat an unknown id as an error use
         * findByThriftIdOrThrow.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SPANS;
                case 2:
                    return VAR1;
                case 3:
                    return VAR2;
            }
            return null;
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Looks up the exact field name, and returns null for names it does not know, including a
         * different case.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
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

    /**
     * Records each field's requirement level and type. spans is described as a list of ThriftSpan
     * structs.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // spans is required, matching validate(); var1 and var2 are optional.
        tmpMap.put(_Fields.SPANS, new FieldMetaData("spans", TFieldRequirementType.REQUIRED, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ThriftSpan.class))));

        tmpMap.put(_Fields.VAR1, new FieldMetaData("var1", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));

        tmpMap.put(_Fields.VAR2, new FieldMetaData("var2", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));


        // The map is wrapped as unmodifiable before publishing, so callers cannot change the field
        // descriptions.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class, so code holding only the class can find the field
        // metadata.
        FieldMetaData.addStructMetaDataMap(ThriftSpanList.class, metaDataMap);
    }
}
