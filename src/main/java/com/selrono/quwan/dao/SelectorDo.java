/*
 * Declares an empty class that holds no fields and no methods.
 */
package com.selrono.quwan.dao;

public class SelectorDo {
}
