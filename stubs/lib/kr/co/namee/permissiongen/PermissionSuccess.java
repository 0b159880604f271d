// Stand-in for library kr.co.namee.permissiongen, written for this app.
package kr.co.namee.permissiongen;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}
