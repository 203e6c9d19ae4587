package commons.security;

import java.security.Principal;

/**
 * A role of the authenticated user in a Subject. Equal to another role with the same name.
 */
public class CommonRolePrincipal implements Principal
{
    /**
     * the role name
     */
    private final String name;

    public CommonRolePrincipal(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object object)
    {
        return object != null && object.getClass() == getClass()
                && name.equals(((CommonRolePrincipal) object).name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + name + "]";
    }
}
