// Stand-in for the listener of the rate-this-app prompt in com.d.a.a, which no registry holds.
package com.d.a.a;

/**
 * Gets a rating below the prompt's star threshold with the feedback typed in the prompt.
 */
public interface c_2 {
    void a(float star, String rateContent);
}
