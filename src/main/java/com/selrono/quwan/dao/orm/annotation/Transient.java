package com.selrono.quwan.dao.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Set the Transient Fild
 * 
 * <p>
 * <blockquote>
 * 
 * <pre>
 * &#064;Transient
 * private String name;
 * 
 * </pre>
 * 
 * </blockquote>
 * 
 * </p>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Transient {

}
