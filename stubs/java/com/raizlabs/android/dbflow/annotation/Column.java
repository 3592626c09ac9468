// Stand-in for DBFlow 4.x (not served here): field marker kept for the model classes; the columns themselves
// are defined by the hand-written <Model>_Table adapters.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Column {
}
