/*
 * Declares CoinDo as an empty class with no fields or methods.
 */
package com.selrono.quwan.dao.domain;

public class CoinDo {
}
