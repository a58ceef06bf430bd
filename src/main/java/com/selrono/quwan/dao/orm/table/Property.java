package com.selrono.quwan.dao.orm.table;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One column of a table: its name, the field it maps and the field's type. Booleans are stored as
 * the text "true" / "false".
 */
public class Property {
    private String column;
    private Field field;
    private Class<?> dataType;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setField(Field field) {
        this.field = field;
        field.setAccessible(true);
        this.dataType = field.getType();
    }

    /**
     * The column's SQL type.
     */
    public String getSqlType() {
        if (dataType == int.class || dataType == Integer.class || dataType == long.class || dataType == Long.class
                || dataType == short.class || dataType == Short.class || dataType == byte.class || dataType == Byte.class) {
            return "INTEGER";
        }
        if (dataType == float.class || dataType == Float.class || dataType == double.class || dataType == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public void putValue(Object entity, ContentValues values) throws IllegalAccessException {
        Object value = field.get(entity);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    public void setValue(Object entity, Cursor cursor, int index) throws IllegalAccessException {
        if (cursor.isNull(index)) {
            return;
        }
        if (dataType == int.class || dataType == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (dataType == long.class || dataType == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (dataType == short.class || dataType == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (dataType == byte.class || dataType == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (dataType == float.class || dataType == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (dataType == double.class || dataType == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (dataType == boolean.class || dataType == Boolean.class) {
            field.set(entity, Boolean.parseBoolean(cursor.getString(index)));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }
}
