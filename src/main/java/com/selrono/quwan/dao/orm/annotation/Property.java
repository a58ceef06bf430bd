package com.selrono.quwan.dao.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Custom field name
 * <p>
 * <blockquote>
 * 
 * <pre>
 * &#064;Property(column="name",defaultValue="")
 * private String name;
 * 
 * </pre>
 * 
 * </blockquote>
 * 
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
	public String column() default "";
	public String defaultValue() default "";
}
