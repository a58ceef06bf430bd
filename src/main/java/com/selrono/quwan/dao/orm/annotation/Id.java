package com.selrono.quwan.dao.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Set the primary key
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
 * 
 * <p>
 * and the id can be customized like this
 * 
 * <p>
 * <blockquote>
 * 
 * <pre>
 * &#064;Table(&quot;table_name&quot;)
 * public class ClassName {
 * 	&#064;Id(column = &quot;custom_id&quot;)
 * 	public String name;
 * 	...
 * }
 * </pre>
 * 
 * </blockquote>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
	public String column() default "";
}
