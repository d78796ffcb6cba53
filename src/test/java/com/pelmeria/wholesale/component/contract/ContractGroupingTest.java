/*
 * Checks two contract groupers on Contracts built by the contract helper, which wraps a resource
 * Contract that holds only a name. WHContractGrouper is run through Groups.group over three
 * contracts, while ContractConsignmentsAndBuildingsGrouper is asked directly for group ids and
 * titles. Titles are compared against the app's string resources, read through the Robolectric
 * application context.
 */
package com.pelmeria.wholesale.component.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How the contract pickers group the contracts: the "no contract" placeholder first, without a
 * title, then the contracts under their title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractGroupingTest {

    @Test
    public void placeholderComesFirstWithoutTitleThenTheContracts() {
        Context context = RuntimeEnvironment.getApplication();
        Contract building = contract("Neubau Schule");
        Contract noContract = contract(Contract.NO_CONTRACT_NAME);
        Contract hall = contract("Sporthalle");

        WHContractGrouper grouper = new WHContractGrouper();
        // The placeholder is second in the input yet its group comes first, so group order does
        // not follow input order.
        List<Group<Integer, Contract>> groups = Groups.group(Arrays.asList(building, noContract, hall), grouper);

        assertEquals(2, groups.size());
        assertEquals(ContractGrouper.GROUP_HEADER, groups.get(0).getId().intValue());
        assertEquals(Arrays.asList(noContract), groups.get(0).getElements());
        // A null title means the placeholder group shows no heading.
        assertNull(grouper.getTitle(context, ContractGrouper.GROUP_HEADER));
        assertEquals(ContractGrouper.GROUP_CONTRACT, groups.get(1).getId().intValue());
        // Within the contract group, the input order of building then hall is kept.
        assertEquals(Arrays.asList(building, hall), groups.get(1).getElements());
        assertEquals(context.getString(R.string.contracts), grouper.getTitle(context, ContractGrouper.GROUP_CONTRACT));
    }

    @Test
    public void contractsWithoutJobSiteFieldsCountAsBuildings() {
        Context context = RuntimeEnvironment.getApplication();
        ContractConsignmentsAndBuildingsGrouper grouper = new ContractConsignmentsAndBuildingsGrouper();

        // The helper sets only the name, so these contracts have no job site fields: the
        // NO_CONTRACT_NAME one still goes to the header group, and any other one goes to the
        // contract group, titled as buildings.
        assertEquals(ContractConsignmentsAndBuildingsGrouper.GROUP_HEADER,
                grouper.getGroupId(contract(Contract.NO_CONTRACT_NAME)).intValue());
        assertEquals(ContractConsignmentsAndBuildingsGrouper.GROUP_CONTRACT,
                grouper.getGroupId(contract("Neubau Schule")).intValue());
        assertEquals(context.getString(R.string.buildings),
                grouper.getTitle(context, ContractConsignmentsAndBuildingsGrouper.GROUP_CONTRACT));
    }

    private static Contract contract(String name) {
        // Only the name is set on the resource instance, so the groupers have nothing else to go
        // by in these tests.
        com.pelmeria.android.resources.contract.Contract instance = new com.pelmeria.android.resources.contract.Contract();
        instance.setName(name);
        Contract contract = new Contract();
        contract.setResourceInstance(instance, false);
        return contract;
    }
}
