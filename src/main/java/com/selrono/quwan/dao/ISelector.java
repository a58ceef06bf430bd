/*
 * Contract for any source that supplies a list of SelectorDo entries.
 */
package com.selrono.quwan.dao;

import java.util.List;

public interface ISelector {

	List<SelectorDo> getSelectors();
}
