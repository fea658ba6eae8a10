// Stand-in for a serialization library's repeated-field list.
package com.google.protobuf;

import java.util.ArrayList;

public class K_2 extends ArrayList {
}
