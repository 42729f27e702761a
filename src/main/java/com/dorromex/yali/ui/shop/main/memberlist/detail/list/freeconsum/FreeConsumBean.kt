/*
 * An empty class with no fields, used only as FreeConsumAdapter's row type.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum

class FreeConsumBean
