package com.selrono.quwan.dao.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Table name
 * 
 * <p>
 * <blockquote>
 * 
 * <pre>
 * &#064;Table(&quot;table_name&quot;)
 * public class ClassName {
 * 	&#064;Id
 * 	public String name;
 * 	...
 * }
 * </pre>
 * 
 * </blockquote>
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	public String value();
}
