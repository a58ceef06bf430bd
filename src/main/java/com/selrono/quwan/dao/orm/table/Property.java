/*
 * TxDb calls setField once while mapping a class, getSqlType while creating the table, putValue
 * when writing an entity and setValue for each cursor row. The field type recorded in setField
 * decides both the column's SQL type and how a stored value is read back.
 */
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
        // Lets private fields, such as those of UserDo, be read and written.
        field.setAccessible(true);
        this.dataType = field.getType();
    }

    /**
     * The column's SQL type.
     */
    public String getSqlType() {
        // Only int and long kinds get INTEGER; boolean, String and every other type get TEXT.
        if (dataType == int.class || dataType == Integer.class || dataType == long.class || dataType == Long.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    public void putValue(Object entity, ContentValues values) throws IllegalAccessException {
        Object value = field.get(entity);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Number) {
            // Every Number is written as a long, so an int sex of 1 is stored as 1L.
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    public void setValue(Object entity, Cursor cursor, int index) throws IllegalAccessException {
        // SQL NULL leaves the field untouched, so it keeps the value the no-argument constructor
        // gave it.
        if (cursor.isNull(index)) {
            return;
        }
        if (dataType == int.class || dataType == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (dataType == long.class || dataType == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (dataType == boolean.class || dataType == Boolean.class) {
            // parseBoolean returns true for the text true in any case and false for anything else.
            field.set(entity, Boolean.parseBoolean(cursor.getString(index)));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }
}
