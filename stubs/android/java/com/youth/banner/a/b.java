// Stands in for the youth banner library's tap listener under its shortened name.
package com.youth.banner.a;

public interface b {
    void a(int position);
}
