/*
 * Links flat menu lists into a tree by mutating the passed objects: groups get their dish, scheme
 * details get their groups, dishes get scheme details, and categories get their dishes, which are
 * then kept in categories.
 */
package ru.welrozo.rkmobwaiter5.data.entities

/**
 * DTO-класс меню.
 */
class MenuDTO (dishes: MutableList<DishDTO>,
               categories: MutableList<CategoryDTO>,
               schemedetails: MutableList<SchemeDetailDTO>,
               groups: MutableList<GroupDTO>,
               dishClassifGroups: MutableList<ClassifGroupDishesSchemesDTO>) {

    val categories: MutableCollection<CategoryDTO> = mutableListOf<CategoryDTO>()
    /**
     * Built before init runs, from groups flagged commonModifier; its other fields are zero or
     * false.
     */
    val freeScheme: SchemeDetailDTO = SchemeDetailDTO(0, 0, 0, false,
                                                      false, 0, 0, 0,
                                                      0, false, false,
                                                      groups.filter { it.commonModifier }.toMutableList())

    init {
        // First dish with the same id, or null when none matches.
        groups.forEach { it.dish = dishes.find { dish -> it.dishId == dish.id }}

        schemedetails.forEach { scheme -> run {
                scheme.groups.addAll(groups.filter { scheme.groupId == it.groupId })
            } }

        dishes.forEach { dish -> run {

                dish.schemedetails.addAll(schemedetails.filter { dish.schemeId == it.schemeId })

                // Вытаскиваем схемы из классификационных групп, содержащих экземпляр блюда и в его поле schemedetails их нет
                dishClassifGroups.forEach { cls -> cls.dishschemes.forEach { scheme -> run {
                        scheme.ident?.let {
                            if (it == dish.id) {
                                // Adds schemes only when the dish has none with that schemeId yet,
                                // so a scheme already attached through schemeId 5 is not added
                                // twice.
                                dish.schemedetails.findLast { scheme.schemeident == it.schemeId } ?:
                                        dish.schemedetails.addAll(schemedetails.filter { scheme.schemeident == it.schemeId }) }
                        } } } }

            } }

        categories.forEach { it.dishes.addAll(dishes.filter { dish -> it.id == dish.categoryId }) }

        this.categories.addAll(categories)
    }

    override fun toString(): String {
        // Prints counts to standard output, then returns the default string.
        print("MenuDTO::: categories: ${this.categories.size}")

        var dishCount = 0
        this.categories.forEach { it.dishes.forEach { dishCount++ } }
        print("MenuDTO::: dish count: $dishCount")

        return super.toString()
    }

}
