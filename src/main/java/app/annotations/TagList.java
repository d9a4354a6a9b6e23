/*
 * Runtime-retained annotation carrying a required array of strings.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TagList {

  String[] value();
}
