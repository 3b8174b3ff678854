// Stand-in for Audience Network's Ad: the common type of every ad.
package com.facebook.ads;

public interface Ad {
}
