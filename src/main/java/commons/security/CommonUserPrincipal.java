package commons.security;

import java.security.Principal;

/**
 * The authenticated user in a Subject. Equal to another of the same class with the same name.
 */
public class CommonUserPrincipal implements Principal
{
    /**
     * the user name
     */
    private final String name;

    public CommonUserPrincipal(String name)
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
                && name.equals(((CommonUserPrincipal) object).name);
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
