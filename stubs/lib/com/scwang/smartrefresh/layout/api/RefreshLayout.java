// Stand-in for library com.scwang.smartrefresh.layout, written for this app.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
