/*
 * Fills the juristic person of an address from a device contact, using the name fields that
 * parseNameFields sets. With a company name, the company becomes the name and the joined first and
 * last name become the attribute. Without one, the joined name becomes the name and the attribute
 * is cleared.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.ContentResolver;
import android.util.Log;

import com.pelmeria.android.component.account.address.ContactPersonParser;
import com.pelmeria.android.component.account.address.DefaultContactPersonParser;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce/wholesale",
        productId = ContactPersonParser.class )
public class WHContactPersonParser extends DefaultContactPersonParser
{

    @Override
    public void parsePerson( String contactId, Address address, ContentResolver contentResolver )
    {
        parseNameFields( contactId, contentResolver );

        if ( address.getPerson() instanceof JuristicPerson )
        {
            JuristicPerson juristicPerson = (JuristicPerson) address.getPerson();
            // Computed before the branch because both cases use it, either as the attribute or as
            // the name.
            String companyNameAttribute = StringUtil.joinNonEmpty( " ", _firstName, _lastName );

            if ( _companyName != null && !_companyName.isEmpty() )
            {
                juristicPerson.setName( _companyName );
                juristicPerson.setCompanyNameAttribute( companyNameAttribute );
            }
            else
            {
                juristicPerson.setName( companyNameAttribute );
                juristicPerson.setCompanyNameAttribute( null );
            }
        }
        else
        {
            // Persons that are not juristic are left unchanged, and only a warning is logged.
            Log.w( "IFXShop", "Invalid Person: " + address.getPerson() );
        }
    }

}
