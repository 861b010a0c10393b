/*
 * Kept at runtime so AppHelper.onRequestPermissionsResult can find annotated methods by reflection
 * and invoke them with no arguments.
 */
package app.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to run again once every permission asked with this request code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /**
     * The request code a permission result must carry for the method to run.
     */
    int value();
}
