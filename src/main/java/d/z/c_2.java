/*
 * Owner type that extends i_2 and hands out its a_2 registry from e().
 */
package d.z;

import d.r.i_2;

public interface c_2 extends i_2 {
    a_2 e();
}
