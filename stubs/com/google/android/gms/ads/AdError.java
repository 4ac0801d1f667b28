// Stand-in for Google Mobile Ads' AdError, which no registry here serves: prime_fridge only names the type.
package com.google.android.gms.ads;

public class AdError {
}
