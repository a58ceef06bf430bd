/*
 * Subclass of this package's Property that adds no members of its own.
 */
package com.selrono.quwan.dao.orm.table;

public class TableId extends Property{
}
