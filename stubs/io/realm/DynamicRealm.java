package io.realm;

/** Stand-in for Realm's DynamicRealm (see Realm): the type a schema migration receives. */
public class DynamicRealm {
}
