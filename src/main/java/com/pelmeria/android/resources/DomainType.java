package com.pelmeria.android.resources;

/**
 * Kind of a domain that a shop configuration describes; the configuration names its type,
 * ignoring case. A shared domain has the id 0.
 */
public enum DomainType
{
    /**
     * Matched by name against the configuration, so renaming a constant breaks that match.
     */
    PRIVATE,
    USER,
    ANALYTICS,
    SHARED
}
