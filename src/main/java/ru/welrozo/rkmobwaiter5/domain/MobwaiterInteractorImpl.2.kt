package ru.welrozo.rkmobwaiter5.domain

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetailGroup
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetailGroupModifier
import ru.welrozo.rkmobwaiter5.entities.MenuItem

class MobwaiterInteractorImpl (private val mobwaiterRepository : MobwaiterRepository) : MobwaiterInteractor{

	// Loads scheme data, attaches the schemes to the category and fills its children from the flat menu.
	private suspend fun fillCategoryTree(categ: Category): Category {
		println("MobwaiterInteractorImpl.fillCategoryTree() category: ${categ.id}")
		// These are loaded only when there are schemes or children. Without either, fillScheme
		// does nothing and the method returns early, so empty lists suffice.
		val schemeGroups = if (categ.modiSchemes.isEmpty() && categ.children.isEmpty()) emptyList() else mobwaiterRepository.getSchemeModiGroups()
		val orderMenu = if (categ.modiSchemes.isEmpty() && categ.children.isEmpty()) emptyList() else mobwaiterRepository.loadOrderMenu()
		val dto = mobwaiterRepository.getSchemesFromBackend()
		val tmpDishes = mobwaiterRepository.readTmpCategoryDishes()
		val tmpCategories = mobwaiterRepository.readTmpCategories()
		fillScheme(categ, schemeGroups, orderMenu)
		if (categ.children.isEmpty()) return categ
		categ.children.forEach { childCategory ->
			val childCategories =
				mobwaiterRepository.readFlatMenu(
					optionsFlatMenu = 1L,
					activeCategoryEx = childCategory.id,
					searchLine = "",
					schemes = dto,
					tmpCategories = tmpCategories,
					tmpDishes = tmpDishes
				)
			// If the lookup returns zero or several categories, this child is left unchanged and
			// is not descended into.
			if (childCategories.size == 1)
			{
				val childCategory2 = childCategories.get(0)
				childCategory.children.addAll(childCategory2.children)
				// Only dishes whose id appears in the order menu are kept.
				val tmpChildrenDishes = childCategory2.dishes.filter {d->orderMenu.any { m->d.id==m.id} }.toMutableList()
				// Add the order-menu dishes that the child category doesn't have yet
				val tmpRealChildrenDishes = tmpChildrenDishes.filter { d->childCategory.dishes.none { it.id==d.id} }.toMutableList()
				if(tmpRealChildrenDishes.isNotEmpty())	childCategory.dishes.addAll(tmpRealChildrenDishes)
				// The lists loaded above are passed down to the child.
				fillCategoryTree(childCategory, schemeGroups, orderMenu, dto,tmpCategories,tmpDishes, 0)
			}
		}
		return categ
	}

	private fun fillScheme(categ: Category, schemeGroups:List<SchemeGroupDTO>, orderMenu:List<MenuItem>): Category {
		println("MobwaiterInteractorImpl.fillScheme() categ: ${categ.id}")
		if (categ.modiSchemes.isNotEmpty()){
			categ.modiSchemes.forEach {s->
				s.details.forEach {d-> schemeGroups.firstOrNull { sg-> d.groupId==sg.ident }?.let {
					val grFull = DishSchemeDetailGroup(it.ident,
						it.ident,
						it.ident,
						it.name,
						0,
						"",
						"",
						"",
						"",
						it.code,
						"",
						it.name,
						0,
						0,
						0,
						0,
						0,
						it.commonmodifier>0,
						false)
					// A modifier's price and visibility come from the order-menu item with the
					// modifier's ident, and childPrice and childVisible from the item with its
					// dish id. With no such item the price is 0.0 and visible is false.
					it.modifiers.forEach { m-> grFull.modifiсators.add(DishSchemeDetailGroupModifier(ident = m.ident,
						modigroupident = m.modigroupident,
						restident = m.restident,
						code = m.code,
						iikoguid = m.guid,
						name = m.name,
						sortnum = m.sortnum,
						maxonedish = m.maxonedish,
						dish = m.dish,
						addmenuitemprice = m.addmenuitemprice,
						uselimitedqnt = m.uselimitedqnt,
						saveincheck = m.saveincheck,
						price = orderMenu.firstOrNull { it.id == m.ident }?.price ?: 0.0,
						visible = orderMenu.firstOrNull { it.id == m.ident } != null,
						childPrice = orderMenu.firstOrNull { it.id == m.dish }?.price ?: 0.0,
						childVisible = orderMenu.firstOrNull { it.id == m.dish } != null
					)) }
					// Groups are appended, so running this twice on the same category adds
					// duplicates.
					d.groups.add(grFull)}
				}
			}
		}
		return categ
	}

}
