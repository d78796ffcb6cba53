/*
 * Builds the editable field list for an address in the wholesale product: six text fields for
 * company, company attribute, street, street attribute, zip and town, in that order. Each field is
 * an EditTextListItem tied through one BeanKeyValueModel to a dotted property path of the address.
 * Input flags and mandatory markers are set per field.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.component.account.address.AddressDetailFieldFactory;
import com.pelmeria.android.component.account.address.DefaultAddressDetailFieldFactory;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce/wholesale",
        productId = AddressDetailFieldFactory.class )
public class WHAddressDetailFieldFactory extends DefaultAddressDetailFieldFactory
{

    @Override
    public List<ListItem> buildAddressDetailFields( Address address )
    {
        Context ctx = getContext();
        // One model wraps the address for every field; each builder names its property with a path
        // such as person.name or postalAddress.zip.
        KeyValueModel addressModel = new BeanKeyValueModel( address );
        ArrayList<ListItem> listItems = new ArrayList<ListItem>();

        // Only a JuristicPerson gets the company name attribute field bound below.
        boolean juristicPerson = address.getPerson() instanceof JuristicPerson;

        EditTextListItem.Builder companyNameBuilder = new EditTextListItem.Builder( ctx );
        companyNameBuilder.setLabel( R.string.company_name );
        // Company name, street, zip and town are mandatory; the two attribute fields are optional.
        companyNameBuilder.setMandatory( true );
        // Company name, both attributes, street and town capitalize each word and turn off
        // suggestions; zip leaves out word capitals.
        companyNameBuilder.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        companyNameBuilder.setModel( addressModel, "person.name" );
        listItems.add( companyNameBuilder.build() );

        EditTextListItem.Builder companyNameAttributeBuilder = new EditTextListItem.Builder( ctx );
        companyNameAttributeBuilder.setLabel( R.string.company_name_attribute );
        companyNameAttributeBuilder.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        // For any other person type, the attribute field is still built and listed but gets no
        // model, so it is not tied to the address.
        if ( juristicPerson )
        {
            companyNameAttributeBuilder.setModel( addressModel, "person.companyNameAttribute" );
        }
        listItems.add( companyNameAttributeBuilder.build() );

        EditTextListItem.Builder streetBuilder = new EditTextListItem.Builder( ctx );
        streetBuilder.setLabel( R.string.street );
        streetBuilder.setMandatory( true );
        streetBuilder.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        streetBuilder.setModel( addressModel, "postalAddress.street" );
        listItems.add( streetBuilder.build() );

        EditTextListItem.Builder streetAttributeBuilder = new EditTextListItem.Builder( ctx );
        streetAttributeBuilder.setLabel( R.string.street_attribute );
        streetAttributeBuilder.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        // The street attribute is bound for every person type, unlike the company name attribute.
        streetAttributeBuilder.setModel( addressModel, "postalAddress.streetAttribute" );
        listItems.add( streetAttributeBuilder.build() );

        EditTextListItem.Builder zipBuilder = new EditTextListItem.Builder( ctx );
        zipBuilder.setLabel( R.string.zip );
        zipBuilder.setMandatory( true );
        // Zip uses the text class rather than a number class, so postal codes containing letters
        // can be typed.
        zipBuilder.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        zipBuilder.setModel( addressModel, "postalAddress.zip" );
        listItems.add( zipBuilder.build() );

        EditTextListItem.Builder townBuilder = new EditTextListItem.Builder( ctx );
        townBuilder.setLabel( R.string.town );
        townBuilder.setMandatory( true );
        townBuilder.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        townBuilder.setModel( addressModel, "postalAddress.town" );
        listItems.add( townBuilder.build() );

    return listItems;
    }
    
}
